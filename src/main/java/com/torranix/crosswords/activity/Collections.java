/*
 * Lists the puzzle collections stored in the database, marks each as finished, current or locked,
 * and opens the quiz screen for any unlocked one. It also runs a coins dialog that adds coins to a
 * balance kept through Utils for sharing, rating or watching a rewarded ad, and it shows a banner
 * ad. The rewarded ad is held in a field that the load callback fills and that showRewardAd reads.
 * The coin count on screen is refreshed by showCoins after each award. The list is rebuilt from
 * the database on create and again on restart, so progress made in the quiz screen appears when
 * the user returns.
 */
package com.torranix.crosswords.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torranix.crosswords.Collection;
import com.torranix.crosswords.CollectionsAdapter;
import com.torranix.crosswords.Constants;
import com.torranix.crosswords.DataBaseAccess;
import com.torranix.crosswords.GDBRUtils;
import com.torranix.crosswords.LockedDialog;
import com.torranix.crosswords.R;
import com.torranix.crosswords.Utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.ArrayList;

public class Collections extends AppCompatActivity {

    /**
     * Banner reference: it is set to null in onStop and onBackPressed, and onResume looks it up
     * again.
     */
    private AdView mAdView;
    /**
     * Stays null until a load succeeds and is reset to null when a load fails, which is what
     * showRewardAd checks.
     */
    private RewardedAd mRewardedVideoAd;
    /**
     * Replaced with a new list on every loadLevels call.
     */
    private ArrayList<Collection> collection_items;
    TextView mCoinsCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_collections);

        TextView textView = findViewById(R.id.toolbar_title);
        textView.setText("مجموعات");

        // Done before showCoins and the sound helpers read preferences through Utils.
        Utils.initSharedPref(getApplicationContext());

        mAdView = findViewById(R.id.adView);
        loadAds();
        // The banner stays hidden until the listener below sees a loaded ad and makes it visible.
        mAdView.setVisibility(View.GONE);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mAdView.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }
        });


        // Starts loading the rewarded ad early so one may be ready by the time the coins dialog is
        // opened.
        setVideoReward();
        mCoinsCount = findViewById(R.id.coins_count);
        showCoins();

        loadLevels();
    }

    /**
     * A locked collection only shows a dialog. Otherwise the quiz opens with the ids passed as
     * strings, and isafter moves to the next level, so levelid "4" becomes "5". parseInt throws if
     * levelid is not numeric and isafter is true.
     */
    public void openLevel(int collectionid, String levelid, boolean isafter, boolean locked) {
        pressSound();

        if (locked) {
            LockedDialog lockedDialog = new LockedDialog(this, "المجموعة مغلقة", "يجب ان تتخطى المجموعات السابقة اولاً ");
            // Back cannot dismiss the dialog, but a tap outside it can.
            lockedDialog.setCancelable(false);
            lockedDialog.setCanceledOnTouchOutside(true);
            lockedDialog.show();
        } else {
            Intent intent = new Intent(this, Quize.class);
            intent.putExtra("COLLECTION_ID", Integer.toString(collectionid));
            if (isafter) intent.putExtra("LEVEL_ID", Integer.toString(Integer.parseInt(levelid) + 1));
            else intent.putExtra("LEVEL_ID", levelid);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // The banner reference is dropped after the activity has begun finishing.
        if (mAdView != null) {
            mAdView = null;
        }

    }


    public void onSupportNavigateUpCustom(View v) {

        pressSound();

        onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
        // Plays the reverse of the slide used when opening a level.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Rebuilds the list so collections unlocked in the quiz screen show as open after the user
        // comes back.
        loadLevels();
    }

    /**
     * Reads the collection count, the reached collection and the scene level, and closes the
     * database before building items. For example, with collectionLevel 3 and a stored scene level
     * of 5, collections 1 and 2 are open with points "9", collection 3 is current with points "4",
     * and every collection above 3 is locked with points "0".
     */
    private void loadLevels() {

        DataBaseAccess levels = DataBaseAccess.getInstance(getApplicationContext());
        levels.open();
        int collsCount = levels.getCollectionCount();
        int collectionLevel = levels.getCollectionLevel();
        // The stored scene level is lowered by one before it is shown as the current collection's
        // points.
        int sceneLevel = levels.getSceneLevel() - 1;

        levels.close();

        RecyclerView rView = this.findViewById(R.id.list_levels);
        rView.setLayoutManager(new LinearLayoutManager(this));
        try {
            // If an exception happens partway through, the adapter still gets the items that were
            // built before it.
            collection_items = new ArrayList<>();
            for (int i = 1; i <= collsCount; i++) {
                Collection level_item = new Collection();
                level_item.setTitle("مجموعة " + i);
                level_item.setLevel(i);
                level_item.setLocked(collectionLevel < i);
                level_item.setCurrentCollection(collectionLevel == i);
                collection_items.add(level_item);
                if (collectionLevel < i) {
                    level_item.setImage(R.drawable.open_group);
                    level_item.setPoint(Integer.toString(0));
                } else if (collectionLevel > i) {
                    level_item.setImage(R.drawable.open_group);
                    level_item.setPoint(Integer.toString(9));
                } else {
                    level_item.setImage(R.drawable.open_group);
                    level_item.setPoint(Integer.toString(sceneLevel));
                }
            }

        } catch (Exception e) {
            Log.e("json", "unexpected JSON exception", e);
        }

        // A new adapter is created on each rebuild instead of updating the old one.
        RecyclerView.Adapter categoriesAdapter = new CollectionsAdapter(this, collection_items);


        rView.setAdapter(categoriesAdapter);
    }

    /**
     * Creates a new MediaPlayer for each click and releases it when playback completes. Sound is
     * on unless the SOUND preference is false.
     */
    private void pressSound() {
        if (Utils.getBoolean(Constants.SOUND, true)) {
            MediaPlayer mpx = MediaPlayer.create(this, R.raw.click);
            mpx.start();
            mpx.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            }); //end of oncomplete
        }
    }


    /**
     * Builds the coins dialog with three options, each of which dismisses the dialog before
     * acting.
     */
    public void moreCoins(View v) {
        pressSound();
        final Dialog alertDialog = new Dialog(this);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.custom_more_coions_dialog);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        RelativeLayout share = alertDialog.findViewById(R.id.share_linear);
        RelativeLayout rate = alertDialog.findViewById(R.id.rate_linear);
        RelativeLayout watchVideo = alertDialog.findViewById(R.id.watch_video);

        // Once rating has been rewarded, the rate option no longer appears.
        if (Utils.getBoolean("rateCompleted", false)) {
            rate.setVisibility(View.GONE);
        }
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pressSound();
                alertDialog.dismiss();
                String url = "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();
                Utils.shareGame("اختبر معلوماتك الان مع لعبة درب العقول قم بتنزيل اللعبة من \n " + url, Collections.this);
                // The share sheet opens every time, but the 3 coins are granted only on the first
                // share, guarded by the shareCompleted flag.
                if (!Utils.getBoolean("shareCompleted", false)) {
                    Utils.putInt(Constants.COINS, Utils.getInt(Constants.COINS, Constants.coinsStart) + 3);
                    showCoins();
                    coinsSound();
                    Utils.putBoolean("shareCompleted", true);
                }

            }
        });
        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pressSound();
                alertDialog.dismiss();

                String url = Utils.getFacebookURL(Collections.this);
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);

                // Adds 30 coins after opening the rating link. Setting rateCompleted below hides
                // this option in later dialogs.
                Utils.putInt(Constants.COINS, Utils.getInt(Constants.COINS, Constants.coinsStart) + 30);
                showCoins();
                coinsSound();


                Utils.putBoolean("rateCompleted", true);

            }
        });

        watchVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pressSound();
                alertDialog.dismiss();

                showRewardAd();

            }
        });

        alertDialog.show();

    }

    /**
     * Shows the rewarded ad if one is loaded, and otherwise shows a short message asking the user
     * to try again later.
     */
    private void showRewardAd() {

        if (mRewardedVideoAd != null) {
            mRewardedVideoAd.show(Collections.this, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    // Adds the amount carried by the reward item to the stored balance. A missing
                    // balance starts from coinsStart.
                    Utils.putInt(Constants.COINS, Utils.getInt(Constants.COINS, Constants.coinsStart) + rewardItem.getAmount());
                    showCoins();
                    coinsSound();

                }
            });
        } else {
            Toast.makeText(Collections.this, "لم يتوفر اعلان في الوقت الحالي جرب بعد قليل", Toast.LENGTH_SHORT).show();

        }


    }

    private void coinsSound() {
        if (Utils.getBoolean(Constants.SOUND, true)) {
            MediaPlayer mpx = MediaPlayer.create(this, R.raw.add_coins);
            mpx.start();
            // Releases the player when the coin sound finishes, like pressSound does.
            mpx.setOnCompletionListener(MediaPlayer::release);
        }
    }

    /**
     * Loading starts right away, without waiting for the initialization callback, which does
     * nothing.
     */
    private void setVideoReward() {
        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Load the rewarded ad.
        loadRewardedVideoAd();
    }

    /**
     * Shows the stored coin balance, or coinsStart if no balance has been saved.
     */
    private void showCoins() {
        mCoinsCount.setText(Utils.getInt(Constants.COINS, Constants.coinsStart) + "");
    }

    private void loadRewardedVideoAd() {

        // Each loaded ad gets a callback that starts loading the next ad when this one is shown
        // and again when it is dismissed, so a fresh ad replaces the one being used.
        RewardedAd.load(this, getString(R.string.rewarded_ad), new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd rewardedAd) {
                // The mRewardedVideoAd reference will be null until
                // an ad is loaded.
                mRewardedVideoAd = rewardedAd;
                mRewardedVideoAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent();
                        loadRewardedVideoAd();

                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        loadRewardedVideoAd();
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Clearing the field makes showRewardAd show its message instead of an ad.
                mRewardedVideoAd = null;
                Toast.makeText(Collections.this, "Error loading Ad...", Toast.LENGTH_SHORT).show();

            }
        });


    }

    @Override
    public void onDestroy() {
        // Asks the runtime to run garbage collection before the activity is torn down.
        Runtime.getRuntime().gc();
        super.onDestroy();
    }
    private void loadAds() {
        // The request is built by GDBRUtils rather than by a plain AdRequest.Builder.
        mAdView.loadAd(GDBRUtils.constructAdRequestBuilder(this).build());
    }
    @Override
    protected void onStop() {
        super.onStop();
        // Drops the banner reference while the activity is not visible.
        if (mAdView != null) {
            mAdView = null;
        }
    }
    public void onResume() {

        // mAdView is cleared in onStop, so it is looked up again when the activity comes back
        mAdView = findViewById(R.id.adView);
        // When the NO_ADS flag is set, the listener is removed so a later load cannot make the
        // banner visible again, and the banner is hidden.
        if (mAdView != null && Utils.getBoolean(Constants.NO_ADS, false)) {
            mAdView.setAdListener(null);
            mAdView.setVisibility(View.GONE);
        }
        super.onResume();
    }
}
