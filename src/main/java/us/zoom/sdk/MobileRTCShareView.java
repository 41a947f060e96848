/*
 * Wraps SDKShareView with share-named methods, each forwarding to a single superclass call and
 * returning that call's boolean result unchanged.
 */
package us.zoom.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.belrozo.videobox.sdk.SDKShareView;

public class MobileRTCShareView extends SDKShareView {

	public MobileRTCShareView(Context context) {
		super(context);
	}
	
	public MobileRTCShareView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public boolean setShareImageBitmap(Bitmap bitmap){
		return super.setImageBitmap(bitmap);
	}
	
	public boolean setSharePDF(String pdfFilePath, String pdfPwd) {
		return super.setPdf(pdfFilePath, pdfPwd);
	}
	
	public boolean setShareWebview(String url, boolean autoScale) {
		// The second argument is fixed at false; only url and autoScale come from the caller.
		return super.setUrl(url, false, autoScale);
	}
	
	public boolean setShareWhiteboard() {
		return super.setWhiteboardBackground();
	}
}
