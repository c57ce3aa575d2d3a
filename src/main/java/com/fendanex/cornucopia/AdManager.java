/*
 * Adds an AdMob banner to a screen and sizes its fixed bands to fill the display. Each apply
 * method adds a new AdView to adLayout and starts loading it, sets the window full screen and
 * stores the display size. It then gives the top and bottom bands heights scaled from the display
 * height, and gives the content area what remains after them and the ad band. The variants differ
 * only in which extra views they size, and the stored width and height stay zero until one of them
 * has run.
 */
package com.fendanex.cornucopia;

import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class AdManager {
	/**
	 * Shared instance, created on the first getInstance call.
	 */
	private static AdManager instance;
	public static String  adUnitId = "YOUR_ADMOB_PUBLISHER_ID";
	private AdView adView; 
	String label="";
	int screenWidth;
	int screenHeight;
	public static AdManager getInstance() {
		if(instance==null) {
			instance=new AdManager();
		}
		return instance;
	}

	/**
	 * Needs adLayout and content as LinearLayouts and topLayout and bottomLayout as
	 * RelativeLayouts in the activity's current view; a missing id or a different type throws.
	 * Each call adds one more AdView to adLayout.
	 */
	public void applyAdLayout(Activity activity) {
	    LinearLayout adll = ( LinearLayout )activity.findViewById(R.id.adLayout);
        // 建立广告
        adView = new AdView(activity, AdSize.BANNER, adUnitId);
        adll.addView( adView );
        // 载入广告
        adView.loadAd( new AdRequest() );
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        screenWidth  = display.getWidth();
		screenHeight = display.getHeight();
		// Band heights divide a fixed pixel count by density, add 0.5, scale by display height
		// over 800 and truncate: at 1280 px tall with density 2.0, f is 1.6, top is (41.5+0.5)*1.6
		// = 67.2, so 67, and bottom is (45.5+0.5)*1.6 = 73.6, so 73.
		float scale = activity.getResources().getDisplayMetrics().density;
		double f = (double)screenHeight/(double)800;
		int topHeight   =(int) ((83/scale+(float)0.5)*f);
		int bottomHeight=(int) ((91/scale+(float)0.5)*f);
		
		LinearLayout   content      = ( LinearLayout )activity.findViewById(R.id.content);
        RelativeLayout topLayout    = ( RelativeLayout )activity.findViewById(R.id.topLayout);
        RelativeLayout bottomLayout = ( RelativeLayout )activity.findViewById(R.id.bottomLayout);
        
        topLayout.getLayoutParams().height = topHeight ;
        bottomLayout.getLayoutParams().height = bottomHeight ;
        // Content takes the remainder, e.g. 1280-67-73-75 = 1065 with a 75 px ad band; the ad band
        // height is whatever its layout params hold, so a wrap_content (-2) or match_parent (-1)
        // value is subtracted as that number.
        content.getLayoutParams().height= screenHeight -topHeight-bottomHeight-adll.getLayoutParams().height ;
	}
	public int getScreenWidth() {
		return screenWidth;
	}
	
	/**
	 * Like applyAdLayout plus a tip band sized from 80 the same way (64 px in the example above);
	 * content, a LinearLayout, and controlF, an AbsoluteLayout, both get the height left after the
	 * top, bottom, tip and ad bands.
	 */
	public void applyAdLayoutWithTip(Activity activity) {
	    LinearLayout adll = ( LinearLayout )activity.findViewById(R.id.adLayout);
        // 建立广告
        adView = new AdView(activity, AdSize.BANNER, adUnitId);
        adll.addView( adView );
        // 载入广告
        adView.loadAd( new AdRequest() );
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        screenWidth  = display.getWidth();
		screenHeight = display.getHeight();
		float scale = activity.getResources().getDisplayMetrics().density;
		double f = (double)screenHeight/(double)800;
		int topHeight   =(int) ((83/scale+(float)0.5)*f);
		int bottomHeight=(int) ((91/scale+(float)0.5)*f);
		int tipHeight  =(int) ((80/scale+(float)0.5)*f);
		
		LinearLayout   content      = ( LinearLayout )activity.findViewById(R.id.content);
		AbsoluteLayout control      = ( AbsoluteLayout )activity.findViewById(R.id.controlF);
		LinearLayout    tipLayout    = ( LinearLayout )activity.findViewById(R.id.tipLayout);
        RelativeLayout topLayout    = ( RelativeLayout )activity.findViewById(R.id.topLayout);
        RelativeLayout bottomLayout = ( RelativeLayout )activity.findViewById(R.id.bottomLayout);
        
        
        topLayout.getLayoutParams().height = topHeight ;
        bottomLayout.getLayoutParams().height = bottomHeight ;
        tipLayout.getLayoutParams().height=tipHeight;
        
        content.getLayoutParams().height= screenHeight -topHeight-bottomHeight -tipHeight-adll.getLayoutParams().height ;
        control.getLayoutParams().height= screenHeight -topHeight-bottomHeight-tipHeight-adll.getLayoutParams().height ;
	}
	public int getScreenHeight() {
		return screenHeight;
	}
	
	/**
	 * Same sizing as applyAdLayout, for a screen whose content view is a RelativeLayout and that
	 * has no tip band.
	 */
	public void applyAdLayoutCompact(Activity activity) {
	    LinearLayout adll = ( LinearLayout )activity.findViewById(R.id.adLayout);
        // 建立广告
        adView = new AdView(activity, AdSize.BANNER, adUnitId);
        adll.addView( adView );
        // 载入广告
        adView.loadAd( new AdRequest() );
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        screenWidth  = display.getWidth();
		screenHeight = display.getHeight();
		float scale = activity.getResources().getDisplayMetrics().density;
		double f = (double)screenHeight/(double)800;
		int topHeight   =(int) ((83/scale+(float)0.5)*f);
		int bottomHeight=(int) ((91/scale+(float)0.5)*f);
		
		RelativeLayout   content      = ( RelativeLayout )activity.findViewById(R.id.content);
        RelativeLayout topLayout    = ( RelativeLayout )activity.findViewById(R.id.topLayout);
        RelativeLayout bottomLayout = ( RelativeLayout )activity.findViewById(R.id.bottomLayout);
        
        
        topLayout.getLayoutParams().height = topHeight ;
        bottomLayout.getLayoutParams().height = bottomHeight ;
       
        
        content.getLayoutParams().height= screenHeight -topHeight-bottomHeight-adll.getLayoutParams().height ;
        
	}

    /**
     * AppController.activity must already be set and showing a layout with the views applyAdLayout
     * looks up.
     */
    public void initAds(){
    	applyAdLayout(AppController.activity);
    }
}
