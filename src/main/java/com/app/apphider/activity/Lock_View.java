/*
 * Pattern-lock screen with two modes chosen by the "getdata" extra. With no extra it creates a
 * pattern by asking for it twice and saves the matching drawing under "KEY" in the "SAVED"
 * preferences; with an extra it compares each drawing to that value. Either success opens
 * TabActivity and finishes this screen, and the banner ad loads only when the network check
 * passes.
 */
package com.app.apphider.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.hider.prefs.AdManager;
import app.hider.prefs.NetworkChecker;

import com.app.apphider.R;

import java.util.List;

public class Lock_View extends Activity
{
    /**
     * intentKey holds the pattern to check, and null selects create mode; firstPattern holds the
     * first drawing in create mode until it is confirmed.
     */
    public String intentKey,firstPattern=null;
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;
    public MaterialLockView patternView;
    public TextView statusText;
    public Context context;
    public NetworkChecker networkChecker;
    public AdManager bannerHelper;
    public LinearLayout bottomLayout;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lock_layout);
        context=this;
        networkChecker=new NetworkChecker(context);

        bannerHelper=new AdManager(context);
        bottomLayout=findViewById(R.id.lockbottom);
        if (networkChecker.isOnline()) {
            bannerHelper.loadBanner(bottomLayout);
        }

        intentKey=getIntent().getStringExtra("getdata");
        statusText=findViewById(R.id.text_slection);
        // Prompt text follows the mode: the create text for a new pattern, the confirm text for an
        // existing one.
        if(intentKey==null)
        {
            statusText.setText(R.string.create);
        }
        else
        {
            statusText.setText(R.string.confform);
        }



        preferences = getSharedPreferences("SAVED", Context.MODE_PRIVATE);

        editor=preferences.edit();

        patternView=findViewById(R.id.pattern);
        patternView.setOnPatternListener(new MaterialLockView.PatternListener() {
            @Override
            @SuppressLint("WrongConstant")
            public void onPatternDetected(List<MaterialLockView.PatternPoint> hits, String simplePattern) {

                // Patterns are compared as their simplePattern strings, so two drawings match
                // exactly when those strings are equal.
                if(intentKey==null)
                {
                    if(firstPattern==null)
                    {
                        // First drawing: remember it and clear the view so the same pattern can be
                        // drawn again to confirm it.
                        firstPattern=simplePattern;
                        patternView.clearPattern();
                        statusText.setText(R.string.confform);
                    }
                    else
                    {
                        if(firstPattern.equals(simplePattern))
                        {

                            // apply() writes asynchronously; the new pattern is then what
                            // HomeScreen passes back as the extra.
                            editor.putString("KEY", firstPattern);
                            editor.apply();

                            Intent intent = new Intent(Lock_View.this,TabActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            // NO_HISTORY keeps TabActivity off the back stack once the user leaves
                            // it, and finish() removes this lock screen as well.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                            startActivity(intent);
                            finish();
                        }

                    }

                }
                else
                {
                    if ( intentKey.equals( simplePattern ) )
                    {
                        statusText.setText(R.string.conformed);
                        Intent intent=new Intent(Lock_View.this, TabActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        startActivity(intent);
                        finish();
                    }
                    else
                    {
                        // Wrong pattern: clear the view and stay in check mode so the user can
                        // retry; no attempt count is kept.
                        patternView.clearPattern();
                        statusText.setText(R.string.wrongpattern);
                    }


                }




            }



        });

    }

}
