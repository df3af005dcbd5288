/*
 * Drives the first-run guide: a step counter kept on the activity is raised on every tap and picks
 * which text, counter label and images to show. Pages 1 to 4 rewrite the views passed in; step 5
 * closes the guide, clears the first-run setting, opens the reward panel and grants coins. After
 * every tap, including taps past step 5, ContentFadeRunnable fades the content panel back in 100
 * ms later.
 */
package unnamed;

import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import ralnelia.debris.R;
import ralnelia.debris.es2.DebrisActivity;

public final class IntroWizardClick implements View.OnClickListener {
	/**
	 * ContentFadeRunnable reads this field to reach the activity.
	 */
	final DebrisActivity activity;
	private final TextView titleText;
	private final TextView counterText;
	private final ImageView firstImage;
	private final ImageView secondImage;
	private final ImageView thirdImage;
	
	public IntroWizardClick(DebrisActivity _activity, final TextView _titleText, final TextView _counterText, final ImageView _firstImage, final ImageView _secondImage, final ImageView _thirdImage) {
		super();
		this.activity = 	_activity;
		this.titleText = _titleText;
		this.counterText = _counterText;
		this.firstImage = _firstImage;
		this.secondImage = _secondImage;
		this.thirdImage = _thirdImage;
		
	}
	@Override
	public final void onClick(View v) {
		// Each click advances the intro wizard by one page; the last step grants the intro reward
		switch (++activity._introWizardStep) {
			// The counter is pre-incremented, so it must be 0 before the first tap for page 1 to
			// appear first. Any value above 5 matches no case and changes nothing.
			case 1:
				this.titleText.setText(Html.fromHtml("<h2>"
						+ "<font color=\"#F6D0A5\">Newbi Guide</font>"
						+ "</h2>"
						+ "<p>Welcome to the Kuiper belt Training  camp.</p>"
						+ "<p>After years of training, preparation and huge resources, The International Cosmic Agency is certifying you physically and psychologically capable of taking the ultimate training. Some of you won't make it.</p>"
						+ "<p>As a matter of fact, only 10% of you will complete all missions.</p>"));
				
				this.counterText.setText("1/4");
				this.firstImage.setImageResource(R.drawable.guide_image);
				// Pages 1 and 2 hide the second image; page 4 shows it again.
				this.secondImage.setVisibility(View.GONE);
				
				break;
			case 2:
				this.titleText.setText(Html.fromHtml(
						"<h2>"
						+ "<font color=\"#F6D0A5\">Engagement Rules</font>"
						+ "</h2>"
						+ "<p>Our goal is to teach you the engagement rules you need to know to survive the 10 levels of Training Course 1. Fortunately, there is only a few of those rules.</p>"
						+ "<p><b>1. </b>Collect as many coins as possible, so you can buy your revival in case you get terminated after the 5 ships assigned under your command are destroyed."
						+ "<br><br><b>2. </b>Avoid crashing into debris by stearing sideways as well as going up and down."
						+ "<br><br>Last but not least"
						+ "<br><br><b>3. </b>Shoot to destroy everything before it destroys you. You have unlimited ammo</p>"));
				
				this.counterText.setText("2/4");
				this.firstImage.setImageResource(R.drawable.guide_image);
				this.secondImage.setVisibility(View.GONE);
				
				break;
			case 3:
				// Page 3 clears the title text and shows the third image instead, which page 4
				// hides again.
				this.titleText.setText("");
				this.counterText.setText("3/4");
				this.firstImage.setImageResource(R.drawable.guide_image);
				this.thirdImage.setVisibility(View.VISIBLE);
				break;
			case 4:
				this.titleText.setText(Html.fromHtml(
						"<p>These missions are not for the weak, but you can revive for a number of coins (100 to be exact) and continue from the point you got killed.<br><br>For fast coin collection, feel free to try our Free Coins option. No money is required. Only your time to watch videos or download other cool games. Again it is free.</p>"
						+ "<p>You are the best of our generation.<br>So, good luck and see you at the end. Or not...</p>"));
				
				this.counterText.setText("4/4");
				// The last page switches to a different picture and animates away the _btnSkip2
				// view.
				this.firstImage.setImageResource(R.drawable.guide_image_last);
				this.thirdImage.setVisibility(View.GONE);
				this.secondImage.setVisibility(View.VISIBLE);
				
				DebrisActivity.hideViewAnimated(activity, activity._btnSkip2, true);
				
				break;
			case 5:
				// Step 5 writes false through setFirstTimeGameIsLoaded before it removes the guide
				// views.
				DebrisActivity.getSettings(activity).setFirstTimeGameIsLoaded(false);
				
				// Any exception from removing the content panel's children is caught and ignored,
				// so the reward steps below still run.
				try {
					DebrisActivity.getContentPanel(activity).removeViews(0, DebrisActivity.getContentPanel(activity).getChildCount());
				}
				catch (Exception e) {
				
				}
				
				DebrisActivity.hideViewAnimated(activity, DebrisActivity.getContentPanel(activity), true);
				
				DebrisActivity.slideInView(activity, activity._pnlDownloadReward);
				DebrisActivity.playSound(activity, 30, 1.0F);
				activity._imgDownloadFlare.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.rotate_indefinitely));
				// The text shows whatever addtoAccumulatedCoins returns after adding 500.
				activity._txtCurrentCoins.setText(String.valueOf(DebrisActivity.getSettings(activity).addtoAccumulatedCoins(500L)));
				break;
		}
		
		// Posted after the switch on every tap, including step 5 and any later tap.
		new Handler().postDelayed(new ContentFadeRunnable(this), 100L);
		
	}

}
