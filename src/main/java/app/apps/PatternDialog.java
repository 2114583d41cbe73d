/*
 * Full-screen dialog that asks for a lock pattern twice and stores it once both entries match. The
 * first detected pattern is kept in the pattern field, and the next one is compared against it. On
 * a match the value is committed to preferences under two keys, Lock_View may be started depending
 * on mode, and the dialog closes. On a mismatch only the drawing is cleared, so the first entry
 * stays and the user retries the confirmation.
 */
package app.apps;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.hider.prefs.AdManager;
import app.hider.prefs.NetworkChecker;

import com.app.apphider.R;
import com.app.apphider.activity.Lock_View;
import com.app.apphider.activity.MaterialLockView;

import java.util.List;

public class PatternDialog extends Dialog {
	public MaterialLockView patternView;
	public TextView messageView;
	public String pattern = null;
	public int mode;
	public SharedPreferences prefs;
	public NetworkChecker networkChecker;
	public AdManager bannerHelper;
	public LinearLayout bottomLayout;

	/*
		mode0 : open Lock_View once the pattern is saved
		mode2 : same, and confirm the change with a toast
	 */
    public PatternDialog(final Context context, String pattern, int mode) {
        super(context,android.R.style.Theme_Light_NoTitleBar_Fullscreen);
		// A non-null pattern passed in skips the first entry, so the next drawn pattern is only
		// checked against it.
		this.pattern=pattern;
		prefs=context.getSharedPreferences("SAVED", Context.MODE_PRIVATE);

		setContentView(R.layout.layout_pattern_dialog);

		networkChecker = new NetworkChecker(context);

		bannerHelper = new AdManager(context);

		bottomLayout = findViewById(R.id.dialogbottom);

		// A banner is requested only when the checker reports a connection; offline, no request is
		// made.
		if(networkChecker.isOnline())
			bannerHelper.loadBanner(bottomLayout);

		messageView = findViewById(R.id.textv);
		setCanceledOnTouchOutside(false);

		this.mode=mode;
		patternView=findViewById(R.id.pattern1);
		patternView.setOnPatternListener(new MaterialLockView.PatternListener() {
			

			@Override
			public void onPatternDetected(List<MaterialLockView.PatternPoint> pattern,String password) {
			// First entry is stored, the second one must confirm it
			if(PatternDialog.this.pattern==null){
				PatternDialog.this.pattern=password;
				messageView.setText(R.string.cnfor);
				patternView.clearPattern();
				
			}

			else{
				if(PatternDialog.this.pattern.equals(password)){
					SharedPreferences.Editor editor=prefs.edit();
					editor.putString("KEY",password);
					editor.putString("password_text", password);
					// commit writes synchronously, so the values are stored before Lock_View
					// starts.
					editor.commit();
					// Modes other than 0 and 2 save the pattern and dismiss without opening
					// anything.
					if(PatternDialog.this.mode==0){
						context.startActivity(new Intent(context,Lock_View.class));

					}
					if(PatternDialog.this.mode==2){
						context.startActivity(new Intent(context,Lock_View.class));
						Toast.makeText(context,R.string.pswdchng, Toast.LENGTH_LONG).show();
					}
						// Runs for every mode once the two entries match; a mismatch never
						// dismisses the dialog.
						dismiss();
					
				}
				else
					patternView.clearPattern();
			}
			
	}
		});

		}

}
