/*
 * Binds a list of Collection entries into RecyclerView rows built from the level layout, one row
 * per entry. onCreateViewHolder inflates a row and LevelsViewHolder looks up its views once.
 * onBindViewHolder then fills the title, level number, score and background from the entry and
 * picks a lock or play icon. A tap passes the entry's level, points, current flag and lock flag to
 * the hosting Collections activity, which decides what opens.
 */
package com.torranix.crosswords;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torranix.crosswords.activity.Collections;

import java.util.List;

public class CollectionsAdapter extends RecyclerView.Adapter<CollectionsAdapter.LevelsViewHolder> {

    Context context;
    private List<Collection> data;

    public CollectionsAdapter(Context context, List<Collection> data) {
        this.context = context;
        this.data = data;
    }

    @NonNull
    @Override
    public LevelsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, because RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.level, parent, false);
        return new LevelsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LevelsViewHolder holder, int position) {

        final Collection collection = data.get(position);
        holder.txt.setText(collection.getTitle());
        holder.level_number.setText(collection.getLevel() + "");
        // Points are shown over a fixed total of 9, so 4 points reads "4/9".
        holder.score.setText(collection.getPoint() + "/9");
        holder.level_image.setBackgroundResource(collection.getImage());

        if (collection.isLocked())
            holder.star.setImageResource(R.drawable.lock_icon);
        else
            holder.star.setImageResource(R.drawable.play_icon);


        holder.txt.setTextColor(Color.parseColor("#FFFFFF"));
        holder.level_number.setTextColor(Color.parseColor("#FFFFFF"));
        holder.score.setTextColor(Color.parseColor("#FFFFFF"));


        // The constructor's context must be a Collections activity, or the cast in this handler
        // throws ClassCastException. The entry is captured as final, so each row's listener
        // reports its own entry.
        holder.single_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ((Collections) context).openLevel(collection.getLevel(), collection.getPoint(), collection.isCurrentCollection(), collection.isLocked());
            }
        });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class LevelsViewHolder extends RecyclerView.ViewHolder {

        ImageView level_image, star;
        TextView txt, level_number, score;
        RelativeLayout single_item;

        public LevelsViewHolder(View v) {
            super(v);
            level_image = v.findViewById(R.id.img_lvl);
            txt = v.findViewById(R.id.txt_lvl);
            score = v.findViewById(R.id.txt_score);
            level_number = v.findViewById(R.id.text_lvl_num);
            single_item = v.findViewById(R.id.collection);
            star = v.findViewById(R.id.on_star);
        }
    }
}
