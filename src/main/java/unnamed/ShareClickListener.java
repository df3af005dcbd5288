/*
 * Opens the system share chooser with a plain-text subject and a message carrying a store link.
 * The link is built from this activity's package name, so it follows whatever package the app is
 * installed under.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import ralnelia.debris.es2.DebrisActivity;

public final class ShareClickListener
  implements View.OnClickListener
{
  final DebrisActivity activity;
  
  public ShareClickListener(DebrisActivity activity)
  {
    this.activity = activity;
  }
  
  public final void onClick(View view)
  {
    Intent intent = new Intent("android.intent.action.SEND");
    intent.setType("text/plain");
    intent.putExtra("android.intent.extra.SUBJECT", "Debris app");
    intent.putExtra("android.intent.extra.TEXT", "Download Debris app from google play store:\nhttps://play.google.com/store/apps/details?id=" + this.activity.getPackageName());
    this.activity.startActivity(Intent.createChooser(intent, "Share"));
  }
}
