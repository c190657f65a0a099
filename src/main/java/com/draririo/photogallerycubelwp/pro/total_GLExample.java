/*
 * Runs the cube as a GL live wallpaper whose engine connects shared preferences, touch and
 * visibility to total_CubeRenderer through static fields. Preference callbacks store the new
 * choice and raise a flag. The renderer reads and clears that flag on its next frame, which keeps
 * every GL call on the rendering thread. Touch moves change the renderer's static rotation and
 * depth directly. onCreate must store the context before any engine, and so any renderer, is
 * built.
 */
package com.draririo.photogallerycubelwp.pro;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

public class total_GLExample extends total_GLWallpaperService
{
	public static Context context;
	/**
	 * Flags written by preference, touch and visibility callbacks and read by
	 * total_CubeRenderer.onDrawFrame, which clears the reload and setting flags after using them.
	 */
	static Boolean photochange=false;
	static Boolean framechange=false;
	static Boolean bgselect=false;
	static Boolean starselect=false;
	static Boolean touch=false;
	static Boolean cubesize=false;
	static Boolean cubespeed=false;
	static Boolean ontouch=true;
	static Boolean singlepic=false;
	static String cubesizeval;
	static String cubespeedval;
	public static final String SHARED_PREFS_NAME = "flicker";
	static String frameselect;
	static Boolean singlephoto=true;
	static String bgselection;
	static String starval;
	private SharedPreferences pref;

	
	@Override
    public void onCreate() 
    {
		super.onCreate();

		// Stored statically for the renderer's constructor, which runs later when an engine is
		// created.
		context = getApplicationContext();
	}

	@Override
    public void onDestroy() 
	{
		super.onDestroy();
    }

	@Override
	public WallpaperService.Engine onCreateEngine() {
		return new CubeEngine();
	}

	class CubeEngine extends GLEngine implements SharedPreferences.OnSharedPreferenceChangeListener, Preference.OnPreferenceClickListener
	{	
		/**
		 * Reads the stored choices before the renderer is made, using "0" or true for keys never
		 * set; the null key makes the onSharedPreferenceChanged call do nothing.
		 */
		CubeEngine() {
			pref= PreferenceManager.getDefaultSharedPreferences(total_GLExample.this);
			pref.registerOnSharedPreferenceChangeListener(this);
			onSharedPreferenceChanged(pref, null);

			frameselect = pref.getString("frame", "0");
			bgselection=pref.getString("bg", "0");
			cubesizeval=pref.getString("cube_size", "0");
			cubespeedval=pref.getString("cube_speed", "0");
			starval=pref.getString("star", "0");
			ontouch=pref.getBoolean("touchonoff", true);
			singlephoto=pref.getBoolean("singlephoto", true);
			// The renderer applies size and speed only on these flags, so a new one takes the stored choices.
			cubesize=true;
			cubespeed=true;
			setRenderer(new total_CubeRenderer());
		}

		/**
		 * Home-screen scroll offsets are ignored, so the scene does not pan with pages.
		 */
		public void onOffsetsChanged(float xOffset, float yOffset, float xStep, float yStep, int xPixels, int yPixels) 
		{

		}
		
	   @Override
	    public void onCreate(SurfaceHolder surfaceHolder) 
	    {
	        super.onCreate(surfaceHolder);
			// Without this the engine receives no onTouchEvent calls.
			setTouchEventsEnabled(true);
			pref= PreferenceManager.getDefaultSharedPreferences(total_GLExample.this);
			pref.registerOnSharedPreferenceChangeListener(this);
			onSharedPreferenceChanged(pref, null);

			frameselect = pref.getString("frame", "0");
			bgselection=pref.getString("bg", "0");
			cubesizeval=pref.getString("cube_size", "0");
			cubespeedval=pref.getString("cube_speed", "0");
			starval=pref.getString("star", "0");
			ontouch=pref.getBoolean("touchonoff", true);
			singlephoto=pref.getBoolean("singlephoto", true);
	    }
		
	    @Override
	    public void onDestroy() 
		{
	    super.onDestroy();
	    // Stops the preferences from calling back into this discarded engine.
	    pref.unregisterOnSharedPreferenceChangeListener(this);
	    }
	
	    /**
	     * Returning true marks the click as handled.
	     */
	    public boolean onPreferenceClick(Preference preference) {
			System.out.println("tttttttttt");
			String key = preference.getKey();
			// Every photo key sets photochange, which makes the renderer reload the cube texture on its next
			// frame.
			if("bgImagePref".equals(key))
			{
				photochange=true;
			}else if("bgImagePref".equals(key))
			{
					photochange=true;
			
			}else if("bgImagePref1".equals(key))
			{
				photochange=true;
			}else if("bgImagePref2".equals(key))
				{
				photochange=true;
			} else if("bgImagePref3".equals(key))
			{
				photochange=true;
			}else if("bgImagePref4".equals(key))
				{
				photochange=true;
			}else if("bgImagePref5".equals(key))
				{
				photochange=true;
			}else if("singlephoto".equals(key))
				{
				singlepic=true;
			} else if("multiphoto".equals(key))
				{
				singlepic=true;
			}
			return true;
	}
	    
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

		// Texture flags are raised only once tempgl shows that a GL context exists, since
		// onSurfaceCreated loads every texture anyway. Size and speed flags are always raised and
		// take effect on the next frame.
		if(key!=null){
			if(key.equals("frame")){
				if(total_CubeRenderer.tempgl!=null)
					framechange=true;
				frameselect=sharedPreferences.getString(key,"0");	
			}if(key.equals("bg")) {
				if(total_CubeRenderer.tempgl!=null)
					bgselect=true;
				bgselection=sharedPreferences.getString(key,"0");
			}if(key.equals("star")){
				if(total_CubeRenderer.tempgl!=null)
					starselect=true;
				starval=sharedPreferences.getString(key,"0");
			}
			if(key.equals("cube_size")) {
				cubesize=true;
				cubesizeval=sharedPreferences.getString(key,"0");
			}
			if(key.equals("cube_speed")){
				cubespeed=true;
				cubespeedval=sharedPreferences.getString(key,"0");
			}
			// Touch and photo-mode choices are only stored here; no reload flag is raised.
			if(key.equals("touchonoff")){
				ontouch=sharedPreferences.getBoolean(key,true);
			}
			if(key.equals("singlephoto")){
				singlephoto=sharedPreferences.getBoolean(key,true);
			}
		}

	}


	public void onSurfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) 
	{
	   super.onSurfaceChanged(surfaceHolder, format, width, height);
	}
	
	public void onSurfaceCreated(SurfaceHolder surfaceHolder) 
	{
	   super.onSurfaceCreated(surfaceHolder);
	}
	
	public void onSurfaceDestroyed(SurfaceHolder surfaceHolder) 
	{
	   super.onSurfaceDestroyed(surfaceHolder);
	}
	
	public void onTouchEvent(MotionEvent event)
	{	    
		super.onTouchEvent(event);
		float x = event.getX();
	    float y = event.getY();
		
		// With touch control off, events are ignored and oldX and oldY keep their earlier values.
		if(ontouch){
			 if (event.getAction() == MotionEvent.ACTION_MOVE) 
			 	{
				 	// dx is the horizontal move since the last event.
				 	float dx = x - total_CubeRenderer.oldX;
		    		float lastY = total_CubeRenderer.oldY;
		    		
		    		// The top tenth of the surface zooms. For example, with a 1920-pixel height
		    		// the strip is 192 pixels, and a 100-pixel rightward drag subtracts 0.2*100/2
		    		// = 10 from z, pushing the cube further away.
		    		if(y<(total_GLWallpaperService.surfaceHeight/10))
		    		{
			    		 total_CubeRenderer.z -= (total_CubeRenderer.TOUCH_SCALE * dx)/2;
		    		}
		    		else
		    		{
			    		 // Elsewhere, a vertical drag tilts about x and a horizontal drag spins
			    		 // about y, at 0.2 degrees per pixel.
			    		 total_CubeRenderer.xrot += (total_CubeRenderer.TOUCH_SCALE * (y-lastY));
			    		 total_CubeRenderer.yrot += (total_CubeRenderer.TOUCH_SCALE * dx);
		    		   
		    		} 
				 }
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				// The renderer reads touch to pause the auto-spin while a finger is down.
				touch=true;
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				touch=false;
			}
			 // Updated on every handled event, including ACTION_DOWN, so the first move of a new
			 // drag is measured from where the finger landed.
			 total_CubeRenderer.oldX = x;
	    	 total_CubeRenderer.oldY = y;
		}
		
	}
	
	public void onVisibilityChanged(boolean visible) 
	{
		// Once a GL context exists, any visibility change reloads the cube texture on the next
		// frame.
		if(total_CubeRenderer.tempgl!=null){
			photochange=true;
		}
	}
  }
}
