/*
 * Main menu screen: a full-screen layout whose start, sound, help and share buttons slide up from
 * below the screen while the logo drops from above and then plays its Lottie animation. A stored
 * sound flag, read and written through Utils under Constants.SOUND, decides whether the click and
 * coin sounds play. A banner ad stays hidden until it loads, and a rewarded ad is loaded at
 * creation and requested again each time one is shown or dismissed. The moreCoins dialog offers
 * sharing, rating and a video ad, and each adds coins to the balance stored under Constants.COINS.
 */
package com.torranix.crosswords.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.torranix.crosswords.Constants;
import com.torranix.crosswords.GDBRUtils;
import com.torranix.crosswords.R;
import com.torranix.crosswords.Utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class MainActivity extends AppCompatActivity {
    private AdView mAdView;
    ImageView startbtn; ImageView settingbtn; ImageView sharebtn; ImageView ratebtn;
    LottieAnimationView logoImage;
     /**
      * Null until a rewarded load succeeds, and set back to null when a load fails; showRewardAd
      * checks it before showing.
      */
     private RewardedAd mRewardedVideoAd;

    /**
     * In-memory copy of the stored sound flag, kept in step by the setting button; pressSound and
     * coinsSound read the stored value instead of this field.
     */
    private Boolean sound;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        logoImage =findViewById(R.id.imageView2); //icon logo in main
        Utils.initSharedPref(getApplicationContext());
        mAdView = findViewById(R.id.adView);
        // Starts the first rewarded load during creation, so an ad may already be ready when the
        // coins dialog is opened.
        setVideoReward();
        loadAds();
        Utils.initSharedPref(getApplicationContext());
        sound = Utils.getBoolean(Constants.SOUND, true);

        // The banner takes no space until onAdLoaded makes it visible, so a failed load leaves no
        // empty area.
        mAdView.setVisibility(View.GONE);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mAdView.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }
        });

        // Start Button sound
        startbtn = findViewById(R.id.button); //Icon start in Activity main
        startbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pressSound();
                // Opens the Collections screen, sliding the new screen in from the right.
                Intent i = new Intent(MainActivity.this, Collections.class);
                startActivity(i);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        }); //End Start button

//Setting button
        settingbtn = findViewById(R.id.setting_icon);
        // The icon shows the stored flag at start; the default of true means a fresh install shows
        // sound_on.
        if (sound) {

            settingbtn.setImageResource(R.drawable.sound_on);
        } else {
            settingbtn.setImageResource(R.drawable.sound_off);
        }
        settingbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pressSound();
                // pressSound runs before the toggle, so the click is heard when sound is switched
                // off but not when it is switched on; the new value is stored first, then the icon
                // and field follow.
                if (sound) {
                    Utils.putBoolean(Constants.SOUND, false);
                    settingbtn.setImageResource(R.drawable.sound_off);
                    sound = false;
                } else {

                    Utils.putBoolean(Constants.SOUND, true);
                    settingbtn.setImageResource(R.drawable.sound_on);
                    sound = true;
                }
            }
        });
//end Setting button




// Share button && Text for sharing
        ratebtn = findViewById(R.id.help_icon);
        sharebtn = findViewById(R.id.share_icon);
        sharebtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            { 				try{
                    pressSound();
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                // The share text ends with a store link built from this app's package name.
                String shareMessage= "اختبر معلوماتك الان مع لعبة درب العقول"+" قم بتنزيل اللعبة من\n"+"https://play.google.com/store/apps/details?id="+getPackageName();
                share.putExtra(Intent.EXTRA_TEXT, shareMessage);
                startActivity(Intent.createChooser(share, "اختار "));}
				catch (Exception e){}
            }
        });

        animateButtons();
    }

    private void animateButtons() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int screenHeight = metrics.heightPixels;

        // Each button animates its y from below the screen bottom to a fixed dp position. Start
        // offsets grow by 700 px and durations by 300 ms, so the buttons land one after another,
        // 63 dp apart: start at 355 dp after 700 ms, through share at 544 dp after 1600 ms.
        ObjectAnimator startAnim = ObjectAnimator.ofFloat(startbtn, "y", screenHeight, dpToPx(355));
        startAnim.setDuration(700);
        startAnim.start();
        ObjectAnimator settingAnim = ObjectAnimator.ofFloat(settingbtn, "y", screenHeight+700, dpToPx(418));
        settingAnim.setDuration(1000);
        settingAnim.start();
        ObjectAnimator rateAnim = ObjectAnimator.ofFloat(ratebtn, "y", screenHeight+1400, dpToPx(481));
        rateAnim.setDuration(1300);
        rateAnim.start();
        ObjectAnimator shareAnim = ObjectAnimator.ofFloat(sharebtn, "y", screenHeight+2100, dpToPx(544));
        shareAnim.setDuration(1600);
        shareAnim.start();

        // The logo falls from 1000 px above the top to 35 dp, and the listener starts its Lottie
        // animation only when this 1000 ms move ends.
        ObjectAnimator logoAnim = ObjectAnimator.ofFloat(logoImage, "y", -1000, dpToPx(35));
        logoAnim.setDuration(1000);
        logoAnim.start();
        logoAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                logoImage.playAnimation();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }


        });

    }

    /**
     * Uses the system display density, and the cast truncates: 355 dp at density 2.75 gives
     * 976.25, stored as 976.
     */
    public static int dpToPx(int dp) {

        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);

    }

    //Sound of Buttons in Main
    private void pressSound() {
        // Reads the stored flag on every call. Each click creates its own MediaPlayer, which is
        // released on completion, so quick repeated clicks play overlapping sounds.
        if (Utils.getBoolean(Constants.SOUND, true) == true)
        {    final MediaPlayer press_sound = MediaPlayer.create(this, R.raw.click);
            press_sound.start();
            press_sound.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
            {
                public void onCompletion(MediaPlayer m) {
                    press_sound.release();}
            });
        }
    }

    //Get More Coins
    public void moreCoins(View view) {
        pressSound();
        // Takes a View so it can serve as a layout click handler. It builds a title-less dialog
        // with a transparent background, so only the custom layout is drawn.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_more_coions_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        RelativeLayout shareLinearLayout = dialog.findViewById(R.id.share_linear); //share_linear
        RelativeLayout rateLinearLayout = dialog.findViewById(R.id.rate_linear);//rate_linear
        RelativeLayout watchVideo = dialog.findViewById(R.id.watch_video);
        // Once rateCompleted is stored, the rate option is hidden in every later dialog, so its
        // reward can be taken only once.
        boolean rateDone = Utils.getBoolean("rateCompleted", false);
        if (rateDone ) {rateLinearLayout.setVisibility(View.GONE);};

        shareLinearLayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                pressSound();
                dialog.dismiss();
                String url = "https://play.google.com/store/apps/details?id="+getApplicationContext().getPackageName();
                String shareMessage = "اختبر معلوماتك الان مع لعبة درب العقول قم بتنزيل اللعبة من \n" +
                        " "+ url;
                Utils.shareGame(shareMessage, MainActivity.this); //Message in Share
                // Sharing can be repeated, but the shareCompleted flag limits its 3 coins to the
                // first share.
                boolean shareDone = Utils.getBoolean("shareCompleted", false); // the coins for sharing
                if (!shareDone){
                    // A missing balance is read as Constants.coinsStart; a stored balance of 10
                    // becomes 13.
                    Utils.putInt(Constants.COINS, Utils.getInt(Constants.COINS, Constants.coinsStart) + 3);
                    coinsSound();
                    Utils.putBoolean("shareCompleted", true);
                }
            }
        });
        rateLinearLayout.setOnClickListener(new View.OnClickListener() {//open the Facebook page
            @Override
            public void onClick(View v) {
                pressSound();
                dialog.dismiss();
                //string of link for facebook page
                String url = Utils.getFacebookURL(MainActivity.this);
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(i);
                // The 3 coins are added as soon as the view intent has been started, and
                // rateCompleted then hides this option.
                Utils.putInt(Constants.COINS, Utils.getInt(Constants.COINS, Constants.coinsStart) + 3);
                coinsSound();
                Utils.putBoolean("rateCompleted", true);
            }
        });
        watchVideo.setOnClickListener(new View.OnClickListener() { //watch the video to win the coins
            @Override
            public void onClick(View v) {
                pressSound();
                // The dialog is closed before the full-screen ad is shown.
                dialog.dismiss();
                showRewardAd();
            }
        });

        dialog.show();
    }


    //show the rewarded ad
    private void showRewardAd(){
        // A null reference means no load has succeeded yet or the last load failed, so a toast is
        // shown instead of the ad.
        if (mRewardedVideoAd != null) {
            mRewardedVideoAd.show(MainActivity.this, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    // Adds the amount carried by the ad's RewardItem; an amount of 5 on a balance
                    // of 20 stores 25.
                    Utils.putInt(Constants.COINS, Utils.getInt(Constants.COINS, Constants.coinsStart) + rewardItem.getAmount());
                    coinsSound();
                }
            });
        }
        else {
            Toast.makeText(this, "لم يتوفر اعلان في الوقت الحالي جرب بعد قليل", Toast.LENGTH_SHORT).show();
        }
    }

    //sound when coins are added
    private void coinsSound() {
        if (Utils.getBoolean(Constants.SOUND, true) == true) {
            final MediaPlayer coins_sound = MediaPlayer.create(this, R.raw.add_coins);
            coins_sound.start();
            // The method reference frees the player once the coin sound ends.
            coins_sound.setOnCompletionListener(MediaPlayer::release);
        }
    }

    //Load Ads
    private void setVideoReward() {
        // The completion callback is empty, and the load below is requested without waiting for
        // initialization to finish.
        MobileAds.initialize(this, initializationStatus -> {
        });
        loadRewardedVideoAd();
    }

    //Load ad for callback reward
    private void loadRewardedVideoAd() {
        RewardedAd.load(this, getString(R.string.rewarded_ad),
                new AdRequest.Builder().build(), new RewardedAdLoadCallback(){

                    @Override
                    public void onAdLoaded(@NonNull RewardedAd ad) {
                        mRewardedVideoAd = ad;
                        // A new load is requested both when the ad appears and when it is closed,
                        // so another ad may be ready for the next tap.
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
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Clearing the reference makes showRewardAd show its toast until a later
                        // load succeeds.
                        mRewardedVideoAd = null;
                        Toast.makeText(MainActivity.this, "Error loading Ad...", Toast.LENGTH_SHORT).show();
                    }
                });

    }

    public void onPause() {
        super.onPause();
    }

    public void onDestroy() {
        // Asks the runtime for a garbage collection before the activity is destroyed.
        Runtime.getRuntime().gc();
        super.onDestroy();
    }

    private void loadAds() {
        // The banner request is built by GDBRUtils and not by a plain AdRequest.Builder.
        AdRequest adRequest = GDBRUtils.constructAdRequestBuilder(this).build();
        mAdView.loadAd(adRequest);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mAdView != null) {
            // The banner reference is dropped when the activity stops; onResume looks it up again.
            mAdView = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes this screen and then ends the whole process through System.exit(0), instead of
        // only returning to an earlier screen.
        if (mAdView != null) {
            mAdView = null;
        }
        finish();
        System.exit(0);
    }


    @Override
    public void onResume() {
        // mAdView is cleared in onStop, so it is looked up again when coming back
        mAdView = findViewById(R.id.adView);
        // With NO_ADS stored as true, the listener is removed so a late onAdLoaded cannot show the
        // banner again, and the banner is hidden. Otherwise the listener set in onCreate stays on
        // the same view.
        if(mAdView != null && Utils.getBoolean(Constants.NO_ADS, false)) {
            mAdView.setAdListener(null);
            mAdView.setVisibility(View.GONE);
        }
        // The superclass resume runs only after the banner has been looked up again and the no-ads
        // setting applied.
        super.onResume();
    }
}
