/*
 * Runs one crossword level. onCreate turns the collection and level extras into a level id, loads
 * that level's words and solved flags through DataBaseAccess, and has distributer lay the words
 * out on a 9 by 9 grid of Buttons. chooseWord then rebuilds the grid, clue and letter-key views
 * around the active word, and typeLetter builds the answer key by key, spending coins when the "?"
 * hint is pressed. A full right answer is stored and moves play to the next unsolved word or ends
 * the level; a wrong one is cleared. The static characters array and distributer's static lists
 * are shared state, so placeWords must run before any handler reads distributer.mPos.
 */
package com.torranix.crosswords.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.torranix.crosswords.Cell;
import com.torranix.crosswords.ChartList;
import com.torranix.crosswords.Constants;
import com.torranix.crosswords.CustomGrid;
import com.torranix.crosswords.DataBaseAccess;
import com.torranix.crosswords.R;
import com.torranix.crosswords.SoundEffects;
import com.torranix.crosswords.Utils;
import com.torranix.crosswords.distributer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The game screen: one level's words placed on a crossword by distributer. The player picks a
 * word by tapping one of its squares, reads its clue and types the answer with the letter keys.
 */
public class Quize extends AppCompatActivity {

    // The crossword's squares, rows by columns. distributer places the words on them.
    public static Button[][] characters;
    // distributer takes the grid as square.
    private static final int GRID_WIDTH = 9;
    /**
     * Keys are sized to the screen width divided by this count, so eight fit across one row.
     */
    private static final int KEYS_PER_ROW = 8;
    // What a "?" hint costs in coins.
    private static final int HINT_PRICE = 10;

    private DataBaseAccess dataBaseAccess;
    /**
     * The level number counted across all collections, starting at 1.
     */
    private int id;
    private String[] words;
    /**
     * Parallel to words: 1 once that word is solved, 0 otherwise. typeLetter sets it in memory as
     * well as in the database, so the grid updates without reloading.
     */
    private int[] solved;
    // The active word: its index in words and in distributer.mPos.
    private int final_id;
    /**
     * The active clue's letter keys. A tap on key position p types chars[p].
     */
    private JSONArray chars;
    /**
     * The letters typed so far for the active word. It is cleared whenever a word is chosen or a
     * full answer is wrong.
     */
    private final StringBuilder answer = new StringBuilder();
    private GridView mainGrid, charsGrid, answerGrid;
    private TextView mCoinsCount, titleView, textView;
    private ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_quize);
        // Both preferences and sounds are set up here, before showCoins and playSound use them.
        Utils.initSharedPref(getApplicationContext());
        SoundEffects.getInstance().init(this);

        mainGrid = findViewById(R.id.main_grid);
        charsGrid = findViewById(R.id.chars_grid);
        answerGrid = findViewById(R.id.answer_grid);
        titleView = findViewById(R.id.quize_title);
        textView = findViewById(R.id.quize_text);
        imageView = findViewById(R.id.quize_image);
        mCoinsCount = findViewById(R.id.coins_count);
        showCoins();
        findViewById(R.id.back_icon).setOnClickListener(v -> {
            playSound(SoundEffects.SOUND_CLICK);
            finish();
        });

        // Nine levels a collection, as DataBaseAccess.getCollectionLevel and getSceneLevel count.
        id = (Integer.parseInt(getIntent().getStringExtra("COLLECTION_ID")) - 1) * 9
                + Integer.parseInt(getIntent().getStringExtra("LEVEL_ID"));
        dataBaseAccess = DataBaseAccess.getInstance(getApplicationContext());
        dataBaseAccess.open();
        // For collection 2, level 3 the id is (2-1)*9+3 = 12. The words and solved flags are both
        // fetched by that id.
        words = dataBaseAccess.getWords(id);
        solved = dataBaseAccess.getSolvedWords(id);
        // An id past the last stored level yields no words. The screen closes before placeWords,
        // which needs words[0].
        if (words.length == 0) {
            Toast.makeText(this, "لا توجد مراحل أخرى حالياً", Toast.LENGTH_SHORT).show();
            finish();
            // The return keeps the click listeners and chooseWord from running for an empty level.
            return;
        }
        placeWords();

        // A tap selects the word with the lowest index whose cells include the square, so a
        // crossing square always picks the earlier word. Taps on empty squares match no word and
        // do nothing.
        mainGrid.setOnItemClickListener((parent, view, position, rowId) -> {
            for (int k = 0; k < words.length; k++) {
                if (distributer.mPos[k].contains(position)) {
                    playSound(SoundEffects.SOUND_CLICK);
                    chooseWord(k);
                    return;
                }
            }
        });
        charsGrid.setOnItemClickListener((parent, view, position, rowId) -> typeLetter(chars.optString(position)));

        // Opens on the first unsolved word, or on word 0 when a replayed level is already fully
        // solved.
        int first = firstUnsolved();
        chooseWord(first < 0 ? 0 : first);
    }

    private void placeWords() {
        // A new set of Buttons is made for each level so no letters remain from the last one. The
        // Buttons only hold text and are never added to a layout.
        characters = new Button[GRID_WIDTH][GRID_WIDTH];
        for (Button[] row : characters) {
            for (int z = 0; z < row.length; z++) {
                row[z] = new Button(this);
            }
        }
        // distributer's lists are shared by every level, so the last level's cells go first.
        distributer.inValidHorizontal.clear();
        distributer.inValidVertical.clear();
        // Nulling mPos matters when this level has fewer words than the last: an index past
        // words.length would otherwise still hold the old cells.
        Arrays.fill(distributer.mPos, null);

        // Word 0 is always laid across. Each later word k tries, in order, crossing down, crossing
        // across, free down and then free across, and stops at the first attempt that returns
        // true.
        distributer.getFirstHorizontalWay(words[0], 0);
        for (int k = 1; k < words.length; k++) {
            if (!distributer.getVerticalCatch(words[k], k) && !distributer.getHorizontalCatch(words[k], k)
                    && !distributer.getVerticalWay(words[k], k)) {
                distributer.getHorizontalWay(words[k], k);
            }
        }
    }

    /**
     * Returns the lowest index with flag 0, or -1 when every word is solved. chooseWord and
     * typeLetter both read -1 as a finished level.
     */
    private int firstUnsolved() {
        for (int k = 0; k < solved.length; k++) {
            if (solved[k] == 0) return k;
        }
        return -1;
    }

    // A square shows its letter once a word through it is solved.
    private boolean isShown(int position) {
        // Every word is scanned because a crossing square shows as soon as either word through it
        // is solved.
        for (int k = 0; k < words.length; k++) {
            if (solved[k] == 1 && distributer.mPos[k].contains(position)) return true;
        }
        return false;
    }

    /**
     * Makes word k the active one: highlights its squares, shows its clue and its letter keys, and
     * clears the answer.
     */
    private void chooseWord(int k) {
        final_id = k;
        answer.setLength(0);

        // One digit per cell of the active word, 1 where that cell already shows a letter. For أسد
        // with سمك solved, the cells 50, 49, 48 give "010".
        StringBuilder saveText = new StringBuilder();
        for (int position : distributer.mPos[final_id]) {
            saveText.append(isShown(position) ? 1 : 0);
        }
        // Once no word is left unsolved, the marker "completeLevel" is passed instead of the
        // digits.
        String save = firstUnsolved() < 0 ? "completeLevel" : saveText.toString();

        List<Cell> squares = new ArrayList<>();
        // Position p maps to row p / 9 and column p % 9; for example, square 58 is row 6, column
        // 4.
        for (int position = 0; position < GRID_WIDTH * GRID_WIDTH; position++) {
            String letter = characters[position / GRID_WIDTH][position % GRID_WIDTH].getText().toString();
            boolean shown = isShown(position);
            // A square with no letter is blank, a shown letter gets the solved picture, and any
            // other letter gets the hidden word picture. The Cell is enabled exactly when it has a
            // letter, and its text stays empty until it is shown.
            int image = letter.isEmpty() ? R.drawable.empty_square : shown ? R.drawable.solved_square : R.drawable.word_square;
            squares.add(new Cell(shown ? letter : "", image, !letter.isEmpty()));
        }
        mainGrid.setAdapter(new CustomGrid(this, squares, squareParams(GRID_WIDTH), true, save, final_id));

        // type is "text", "image" or "txt&img" and decides which of the text and image views stay
        // visible. The image field holds a drawable name that is resolved to an id at run time.
        JSONObject quize = dataBaseAccess.readQuizeSave(id, words[final_id], final_id);
        String type = quize.optString("type");
        titleView.setText(quize.optString("title"));
        textView.setText(quize.optString("text"));
        textView.setVisibility(type.equals("text") || type.equals("txt&img") ? View.VISIBLE : View.GONE);
        boolean withImage = type.equals("image") || type.equals("txt&img");
        imageView.setVisibility(withImage ? View.VISIBLE : View.GONE);
        if (withImage) {
            imageView.setImageResource(getResources().getIdentifier(quize.optString("image"), "drawable", getPackageName()));
        }

        chars = quize.optJSONArray("chars");
        List<Cell> keys = new ArrayList<>();
        for (int i = 0; i < chars.length(); i++) {
            keys.add(new Cell(chars.optString(i), R.drawable.key_square, true));
        }
        charsGrid.setAdapter(new CustomGrid(this, keys, squareParams(KEYS_PER_ROW), false, save, final_id));
        // Runs last so the answer row starts empty for the newly chosen word.
        showAnswer();
    }

    private RelativeLayout.LayoutParams squareParams(int perRow) {
        // Integer division of the screen width: on a 1080-pixel-wide screen a grid square is 120
        // pixels and a key is 135.
        int size = getResources().getDisplayMetrics().widthPixels / perRow;
        return new RelativeLayout.LayoutParams(size, size);
    }

    private void showAnswer() {
        List<Cell> typed = new ArrayList<>();
        for (int i = 0; i < answer.length(); i++) {
            typed.add(new Cell(answer.charAt(i) + "", R.drawable.word_square, false));
        }
        answerGrid.setAdapter(new ChartList(this, typed));
    }

    private void typeLetter(String letter) {
        String word = words[final_id];
        // The balance defaults to coinsStart when nothing is stored. A hint takes HINT_PRICE from
        // it, so 50 coins become 40, and types the word's correct letter at the next place.
        if (letter.equals("?")) {
            int coins = Utils.getInt(Constants.COINS, Constants.coinsStart);
            if (coins < HINT_PRICE) {
                Toast.makeText(this, "لا تملك عملات كافية للمساعدة", Toast.LENGTH_SHORT).show();
                return;
            }
            Utils.putInt(Constants.COINS, coins - HINT_PRICE);
            showCoins();
            // answer is always shorter than word here, because reaching the word's length ends the
            // attempt below, so charAt stays in range.
            letter = word.charAt(answer.length()) + "";
        }
        answer.append(letter);
        // The sounds rise with the letter's place: SOUND_1 for the first up to SOUND_9.
        playSound(SoundEffects.SOUND_1 + answer.length() - 1);
        showAnswer();
        // Nothing is checked until as many letters as the word has have been typed.
        if (answer.length() < word.length()) return;

        if (answer.toString().equals(word)) {
            // The word's slot is marked in the database, and solved mirrors it so isShown and
            // firstUnsolved see the change at once.
            dataBaseAccess.updateWord(id, word);
            solved[final_id] = 1;
            playSound(SoundEffects.SOUND_CORRECT);
            int next = firstUnsolved();
            if (next < 0) levelDone();
            else chooseWord(next);
        } else {
            playSound(SoundEffects.SOUND_WRONGE);
            answer.setLength(0);
            showAnswer();
        }
    }

    // Only the current level moves the player on; a replayed one just closes.
    private void levelDone() {
        // Finishing level 1 while the stored level is 1 stores 2; finishing level 1 while the
        // stored level is 5 changes nothing.
        if (id == dataBaseAccess.getMainLevel()) {
            dataBaseAccess.setMainLevel(id + 1);
        }
        Toast.makeText(this, "أحسنت! أكملت المرحلة", Toast.LENGTH_SHORT).show();
        finish();
    }

    private void playSound(int sound) {
        // Sound counts as on when the setting was never stored.
        if (Utils.getBoolean(Constants.SOUND, true)) {
            SoundEffects.getInstance().playSound(sound);
        }
    }

    private void showCoins() {
        mCoinsCount.setText(Utils.getInt(Constants.COINS, Constants.coinsStart) + "");
    }

    @Override
    protected void onDestroy() {
        // Pairs with the open in onCreate. That open happens before the empty-level check, so an
        // early finish also reaches this close.
        dataBaseAccess.close();
        super.onDestroy();
    }
}
