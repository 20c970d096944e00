/*
 * A clickable text span that opens an image viewer for one image name. VerseAdapter builds that
 * name from the reader description and the contents of an [img:...] tag.
 */
package com.obtevio.bible_le.book.bible;

import android.content.Context;
import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

public final class ImageLinkSpan extends ClickableSpan
{
	private final String imageName;
	private final Context context;
	
	public ImageLinkSpan(Context context, String imageName)
	{
		this.imageName = imageName;
		this.context = context;		
	}
	
	@Override
	public final void onClick(View view)
	{
		// The pending mark on the shared ToggleFlag singleton is recorded before the viewer
		// activity is started.
		ToggleFlag.getInstance().markPending();
		Intent image = new Intent("com.obtevio.intent.action.IMAGEVIEW");
    	image.putExtra("ImageName", imageName);
		context.startActivity(image); 
	}
}
