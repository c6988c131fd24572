/*
 * Adapter that draws crossword cells in a grid, each as a character over a square image, with one
 * layout size for every cell. getView first resets text size and colour, then applies two
 * overrides in order. A "?" cell gets larger text and a yellow character square. In the main grid
 * every cell drops to smaller text, and the cells listed in distributer.mPos[final_id] are
 * recoloured from the per-letter digits in saveText.
 */
package com.torranix.crosswords;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

public class CustomGrid extends BaseAdapter {

    /**
     * Holds one digit per cell of the active word, or "completeLevel" to turn highlighting off.
     */
    String saveText;
    /**
     * Index into distributer.mPos that selects the active word's cell positions.
     */
    int final_id;
    private List<Cell> data;
    private Context mContext;
    private RelativeLayout.LayoutParams layoutParams;
    private boolean main_grid;

    public CustomGrid(Context mContext, List<Cell> data, RelativeLayout.LayoutParams layoutParams, boolean main_grid, String saveText, int final_id) {
        this.mContext = mContext;
        this.data = data;
        this.layoutParams = layoutParams;
        this.main_grid = main_grid;
        this.saveText = saveText;
        this.final_id = final_id;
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
    public View getView(final int position, View view, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new view is inflated only when none is passed in; either way it is filled in for this cell.
        if (view == null) {
            view = inflater.inflate(R.layout.caracter, parent, false);
        }
        TextView txtCharacter = view.findViewById(R.id.txtcaracter);
        ImageView imgCharacter = view.findViewById(R.id.imgcaracter);

        // The same LayoutParams object is set on both views of every cell, so all cells share one
        // size.
        imgCharacter.setLayoutParams(layoutParams);
        txtCharacter.setLayoutParams(layoutParams);

        Cell cell = data.get(position);
        // A passed-in view may still carry the size and colour given to another cell.
        txtCharacter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        txtCharacter.setTextColor(Color.parseColor("#212121"));
        txtCharacter.setText(cell.getText());
        imgCharacter.setImageResource(cell.getImage());

        if (cell.getText().equals("?")) {
            txtCharacter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            imgCharacter.setImageResource(R.drawable.yellow_char_square);
        }

        // This runs last, so a "?" cell in the main grid ends at 12sp rather than 20sp.
        if (main_grid) {
            txtCharacter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            // Highlight the cells of the active word: purple when solved, yellow otherwise
            if (!saveText.equals("completeLevel"))
                for (int i = 0; i < distributer.mPos[final_id].size(); i++) {
                    if (distributer.mPos[final_id].get(i) == position) {

                        // Digit i of saveText belongs to entry i of mPos[final_id]. For example,
                        // positions [4, 5, 6] with saveText "101" turn cells 4 and 6 purple and
                        // cell 5 yellow.
                        if (Integer.parseInt(saveText.charAt(i) + "") == 1)
                            imgCharacter.setImageResource(R.drawable.purple_square);
                        else
                            imgCharacter.setImageResource(R.drawable.yellow_square);
                        txtCharacter.setTextColor(Color.parseColor("#FFFFFF"));
                    }
                }

        }
        return view;
    }


}
