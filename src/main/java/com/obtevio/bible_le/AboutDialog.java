package com.obtevio.bible_le;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.lang.reflect.Field;

public final class AboutDialog extends Dialog {
	public AboutDialog(Context context, Drawable icon, String title, String version, String copyright) {
		// A bare null cannot be a byte, so this call resolves to the Button[] constructor and
		// gives a dialog with no extra buttons.
		this(context, icon, title, version, copyright, null);
	}

	/**
	 * The byte argument is ignored; the call goes through the five-argument constructor and so
	 * also ends with no extra buttons.
	 */
	public AboutDialog(Context context, Drawable icon, String title, String version, String copyright, byte b) {
		this(context, icon, title, version, copyright);
	}

	public AboutDialog(Context context, Drawable icon, String title, String version, String copyright, Button[] buttons) {
		super(context);
		
		//option to show the dialog full screen
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Defaults to true, so the dialog is full screen until the preference is saved as false.
        boolean fullScreen = prefs.getBoolean("FullScreen", true);
        
		setTitle("About");
		setContentView(R.layout.about_dlg);

		ImageView appIcon = (ImageView) findViewById(R.id.app_icon);
		appIcon.setImageDrawable(icon);

		TextView appTitle = (TextView) findViewById(R.id.app_title);
		appTitle.setText(title);

		if(title == null || title.length() == 0)
			appTitle.setVisibility(View.GONE);

		TextView appVersion = (TextView) findViewById(R.id.app_version);
		appVersion.setText(version);

		if(version == null || version.length() == 0)
			appVersion.setVisibility(View.GONE);
		
		TextView appCopyright = (TextView) findViewById(R.id.app_copyright);
		appCopyright.setVisibility(View.GONE);
		
		LinearLayout links = (LinearLayout) findViewById(R.id.links);
		String[] linkList = copyright.split("\\|");

		for(String link: linkList) {
		    if(link.startsWith("img:")) {
		        LinearLayout ll = new LinearLayout(context);
		        ll.setOrientation(LinearLayout.HORIZONTAL);
		        ll.setGravity(Gravity.CENTER);		        
		        
		        ImageView img = new ImageView(context);
		        
		        // For "img:logo-Text B" the drawable name is "logo" and the shown text is "Text
		        // B"; the segment needs a "-" after the prefix, because indexOf returns -1
		        // otherwise and substring throws.
		        String resName = link.substring(4, link.indexOf("-"));
		        String url = link.substring(link.indexOf("-") + 1);

	        	try {
	    	        // Looks the name up by reflection as a static field of R.drawable; if no such
	    	        // field exists, the row shows only its text.
	    	        Class res = R.drawable.class;
	    	        Field field = res.getDeclaredField(resName);
	    	        int drawableId = field.getInt(null);

	    	        img.setImageResource(drawableId);
	        		ll.addView(img);
	        	} catch(Exception ex){
	        		//ignore
	        	}

	        	TextView item = new TextView(context);
	    		// Web URLs and email addresses in the text become tappable links.
	    		item.setAutoLinkMask(Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES);
	    		item.setText(url);
	    		item.setTextColor(0xFF000000);
	    		item.setGravity(Gravity.CENTER);
	    		item.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	    		item.setBackgroundColor(0xFFFFFFFF);
	    		item.setPadding(5, 2, 5, 2);

	    		ll.addView(item);
		        links.addView(ll);
		    } else {
		        TextView item = new TextView(context);
	    		item.setAutoLinkMask(Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES);
	    		item.setText(link);
	    		item.setTextColor(0xFF000000);
	    		item.setGravity(Gravity.CENTER);
	    		item.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	    		item.setBackgroundColor(0xFFFFFFFF);
	    		item.setPadding(5, 2, 5, 2);

	    		links.addView(item);
		    }
		}			

		Button ok = (Button) findViewById(R.id.ok);
		ok.setOnClickListener(new DismissDialogClickListener(this));

		if(buttons != null) {
			TableRow buttonsRow = (TableRow) findViewById(R.id.buttons_row);

			// Buttons are appended in array order after whatever the layout already places in the
			// row.
			for(Button button: buttons)
				buttonsRow.addView(button);
		}
		
		// The flag is set after the content is built and changes only the window, not the views.
		if(fullScreen)
			this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
}
