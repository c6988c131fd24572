/*
 * Adapter that shows a list of Cell objects as character tiles, filling each row's text and image
 * from the cell at its position and making the row clickable only when that cell is enabled. Only
 * getCount and getView read the list; getItem and getItemId return fixed values.
 */
package com.torranix.crosswords;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class ChartList extends BaseAdapter {
    private List<Cell> data;
    private Context mContext;

    public ChartList(Context mContext, List<Cell> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public boolean isEnabled(int position) {
        return super.isEnabled(position);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new view is inflated only when none is passed in; either way it is bound to this cell.
        if (view == null) {
            // Inflated with no parent, so layout params declared on the char_item root are not
            // applied.
            view = inflater.inflate(R.layout.char_item, null);
        }
        TextView txtCharacter = view.findViewById(R.id.txtcaracter);
        ImageView imgCharacter = view.findViewById(R.id.imgcaracter);

        Cell cell = data.get(position);
        // A reused view may carry the clickable state of another cell, so it is set again on every
        // call.
        view.setClickable(cell.isEnable());
        txtCharacter.setText(cell.getText());
        imgCharacter.setImageResource(cell.getImage());
        return view;
    }

}
