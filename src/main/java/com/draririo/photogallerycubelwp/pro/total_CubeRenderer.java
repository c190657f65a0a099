/*
 * Draws each frame of the live wallpaper: a flattened background quad, a textured cube rotating
 * under its own speed and touch drags, and seven particle sprites that grow and drift until they
 * pass a bound and restart. It is linked to total_GLExample through static state. The engine
 * writes xrot, yrot, z, oldX and oldY from touch events, and raises flags that onDrawFrame reads
 * and clears on the GL thread before drawing. onSurfaceCreated loads all three textures and stores
 * the GL handle in tempgl; the engine raises texture reload flags only once tempgl is set.
 */
package com.draririo.photogallerycubelwp.pro;

import android.content.Context;
import android.opengl.GLU;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class total_CubeRenderer implements total_GLWallpaperService.Renderer 
{
	/**
	 * Static so the engine's touch handler can add drag rotation in degrees; onDrawFrame also adds
	 * the auto-spin speed every frame.
	 */
	static float yrot;	// Y Rotation
	static float xrot;	// X Rotation
	/**
	 * Degrees of rotation per pixel dragged; it also scales zoom in the top strip, where the
	 * result is halved.
	 */
	static float TOUCH_SCALE = 0.2f;	// Touch drag sensitivity
	/**
	 * Last touch position, updated by the engine on each handled event so every move is measured
	 * from the previous one.
	 */
	static float oldX;
	static float oldY;	
	static boolean blend = false;
	static boolean light = false;

	/**
	 * Per-frame growth of each particle's scale; each scaleval starts at 0 and returns to 0 when
	 * its particle passes its bound.
	 */
	static float scalefactor=0.01f;
	static float scalefactor1=0.01f;
	static float scaleval=0.0f;
	static float scaleval1=0.0f;
	
	static float xpos=0.2f;
	static float xpos1=0.2f;

	static float ypos=0.0f;
	static float ypos1=0.0f;
	
	/**
	 * Cube depth, changed by horizontal drags in the top tenth of the screen.
	 */
	static float z=-5.0f;
	
	/**
	 * Set in onSurfaceCreated; the engine treats a non-null value as proof that a GL context
	 * exists before it raises texture reload flags.
	 */
	static GL10 tempgl;
	public int count;
	public int toss;

	public float angle = 0.0f;

	float cubescaleval=0.5f;
	float scalefactor2=0.01f;
	float scalefactor3=0.01f;
	float scalefactor4=0.01f;
	float scalefactor5=0.01f;
	float scalefactor6=0.01f;
	
	float scaleval2=0.0f;
	float scaleval3=0.0f;
	float scaleval4=0.0f;
	float scaleval5=0.0f;
	float scaleval6=0.0f;
	
	float xpos2=0.2f;
	float xpos3=0.2f;
	float xpos4=0.2f;
	float xpos5=0.2f;
	float xpos6=0.2f;
	
	float ypos2=0.0f;
	float ypos3=0.0f;
	float ypos4=0.0f;
	float ypos5=0.0f;
	float ypos6=0.0f;
	public static Context context;

	float cubescalefactor=0.5f;
	
	/**
	 * Must be built after total_GLExample.onCreate has stored the application context, which every
	 * texture load here uses.
	 */
	public total_CubeRenderer()
	{	
	context =  total_GLExample.context;
		square = new total_BackgroundTexture();
		cube=new total_CubeTexture();
		particle=new total_CubeParticles();
	}

	private total_BackgroundTexture square;
	private total_CubeTexture cube;
	private total_CubeParticles particle;

	public void onDrawFrame(GL10 gl) 
	{

			// Particles that pass their bound restart at the origin with zero scale. For example,
			// this one gains 0.02 in x per frame, so from 0.2 it passes 2.0 after about 90 frames,
			// with its scale near 0.9.
			if(xpos>2.0f)
			{
				scaleval=0.0f;
				xpos=0.2f;
				ypos=0.0f;
			}
			if(xpos1<-2.0f)
			{
				scaleval1=0.0f;
				xpos1=0.2f;
				ypos1=0.0f;
			}
			
			if(xpos2>1.0f)
			{
				scaleval2=0.0f;
				xpos2=0.2f;
				ypos2=0.0f;
			}
			if(xpos3<-2.0f)
			{
				scaleval3=0.0f;
				xpos3=0.2f;
				ypos3=0.0f;
			}
			
			if(xpos4<-2.0f)
			{
				scaleval4=0.0f;
				xpos4=0.2f;
				ypos4=0.0f;
			}
			if(xpos5>2.0f)
			{
				scaleval5=0.0f;
				xpos5=0.2f;
				ypos5=0.0f;
			}
			
			// This particle only moves down, 0.03 per frame, so it restarts after about 100
			// frames.
			if(ypos6<-3.0f)
			{
				scaleval6=0.0f;
				xpos6=0.2f;
				ypos6=0.0f;
			}
			
			// Texture loads happen here because GL calls must run on the thread that owns the
			// context. Preference callbacks only raise the flags, which are cleared before the load
			// so that a change made during it loads again on the next frame.
			if(total_GLExample.photochange || total_GLExample.framechange || total_GLExample.singlepic){

				total_GLExample.photochange=false;
				total_GLExample.framechange=false;
				total_GLExample.singlepic=false;
				cube.loadGLTexture(gl, context);
			}if(total_GLExample.bgselect){
								total_GLExample.bgselect=false;
								square.loadGLTexture(gl, context);
								
			}
			
			if(total_GLExample.starselect){
				total_GLExample.starselect=false;
				particle.loadGLTexture(gl,context);
			}
			
			// Size choice "0" gives 0.3, "1" gives 0.5 and "2" gives 0.8; any other value keeps
			// the last scale.
			if(total_GLExample.cubesize){
				if(total_GLExample.cubesizeval.equals("0")){
					cubescalefactor=0.3f;
				}else if(total_GLExample.cubesizeval.equals("1")){
					cubescalefactor=0.5f;
				} else if(total_GLExample.cubesizeval.equals("2")){
					cubescalefactor=0.8f;
				}
				total_GLExample.cubesize=false;
			}
			
			// Speeds are the degrees added to the x and y rotation each frame: "0" gives 0.5 and
			// 1, "1" gives 1 and 2, "2" gives 5 and 5.
			if(total_GLExample.cubespeed){
				if(total_GLExample.cubespeedval.equals("0")){
					xspeed = 0.5f;
					yspeed = 1.0f;
				}else if(total_GLExample.cubespeedval.equals("1")){
					xspeed = 1.0f;
					yspeed = 2.0f;
				} else if(total_GLExample.cubespeedval.equals("2")){
					xspeed = 5.0f;
					yspeed = 5.0f;
				}
				total_GLExample.cubespeed=false;
			}
			
			
		gl.glDisable(GL10.GL_DITHER);

		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		
	    gl.glLoadIdentity();

		gl.glEnable(GL10.GL_BLEND);
		// Source weight of one with one-minus-source-alpha is the blend for premultiplied-alpha
		// textures.
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
	    gl.glPushMatrix();
		gl.glTranslatef(0.0f, 0.0f, -6.0f);
		// A zero z scale flattens the background into the plane at depth -6, behind the cube at
		// its default depth of -5.
		gl.glScalef(1.5f, 2.5f, 0.0f);
	    square.draw(gl);
		gl.glPopMatrix();

		gl.glPushMatrix();
		gl.glTranslatef(0.0f,0.0f,z);
		gl.glScalef(cubescalefactor, cubescalefactor, cubescalefactor);

		// Because of the matrix order, the cube spins about its own y axis first and is then
		// tilted about the view's x axis.
		gl.glRotatef(xrot, 1.0f, 0.0f, 0.0f);
		gl.glRotatef(yrot, 0.0f, 1.0f, 0.0f);
		cube.draw(gl);
		gl.glPopMatrix();
		
		gl.glPushMatrix();
		gl.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
			
		// Each sprite gets its own position and scale and is tilted about x (20 degrees for the
		// third, 50 for the rest) before drawing the shared particle texture.
		gl.glTranslatef(xpos, ypos, -5.0f);
		gl.glScalef(scaleval,scaleval, scaleval);
		gl.glRotatef(50, 1.0f, 0.0f, 0.0f);
		particle.draw(gl);    
		gl.glPopMatrix();
		

		gl.glPushMatrix();
		gl.glTranslatef(xpos1, ypos1, -5.0f);
		gl.glScalef(scaleval1,scaleval1, scaleval1);
        gl.glRotatef(50, 1.0f, 0.0f, 0.0f);
		particle.draw(gl);   
		gl.glPopMatrix();
		
		
		gl.glPushMatrix();
		gl.glTranslatef(xpos2, ypos2, -5.0f);
		gl.glScalef(scaleval2,scaleval2, scaleval2);
		gl.glRotatef(20, 1.0f, 0.0f, 0.0f);
		particle.draw(gl);    
		gl.glPopMatrix();
		
		gl.glPushMatrix();
		gl.glTranslatef(xpos3, ypos3, -5.0f);
		gl.glScalef(scaleval3,scaleval3, scaleval3);
		gl.glRotatef(50, 1.0f, 0.0f, 0.0f);
		particle.draw(gl);   
		gl.glPopMatrix();
		
		gl.glPushMatrix();
		gl.glTranslatef(xpos4, ypos4, -5.0f);
		gl.glScalef(scaleval4,scaleval4, scaleval4);
		gl.glRotatef(50, 1.0f, 0.0f, 0.0f);
		particle.draw(gl);   
		gl.glPopMatrix();
		
		gl.glPushMatrix();
		gl.glTranslatef(xpos5, ypos5, -5.0f);
		gl.glScalef(scaleval5,scaleval5, scaleval5);
		gl.glRotatef(50, 1.0f, 0.0f, 0.0f);
		particle.draw(gl);   
		gl.glPopMatrix();
		
		gl.glPushMatrix();
		gl.glTranslatef(xpos6, ypos6, -5.0f);
		gl.glScalef(scaleval6,scaleval6, scaleval6);
		gl.glRotatef(50, 1.0f, 0.0f, 0.0f);
		particle.draw(gl);   
		gl.glPopMatrix();
		

		// While touch control is on, a finger down stops the auto-spin so only the drag moves the
		// cube; on release the speed for cube_speed is restored.
		if(total_GLExample.ontouch){
			if(total_GLExample.touch){
				xspeed=0;
				yspeed=0;
			}if(!total_GLExample.touch){
				if(total_GLExample.cubespeedval.equals("0")){
									xspeed = 0.5f;
									yspeed = 1.0f;
								}else if(total_GLExample.cubespeedval.equals("1")){
									xspeed = 1.0f;
									yspeed = 2.0f;
								} else if(total_GLExample.cubespeedval.equals("2")){
									xspeed = 5.0f;
									yspeed = 5.0f;
								}
					total_GLExample.cubespeed=false;
			}
		}
		
		// The animation advances after drawing, so these values show on the next frame.
		xrot += xspeed;
		yrot += yspeed;
		
		xpos+=0.02f;
		ypos+=0.01f;
		scaleval+=scalefactor;
		
		xpos1-=0.02f;
		ypos1-=0.01f;
		scaleval1+=scalefactor1;
	
		
		scaleval2+=scalefactor2;
		xpos2+=0.01f;
		ypos2+=0.04f;
		
		scaleval3+=scalefactor3;
		xpos3-=0.02f;
		ypos3+=0.03f;
	
		scaleval4+=scalefactor4;
		xpos4-=0.05f;
		
		scaleval5+=scalefactor5;
		xpos5+=0.02f;
		ypos5-=0.03f;
		
		scaleval6+=scalefactor6;
		ypos6-=0.03f;
		
	}
	
	private float xspeed=1.0f;
	private float yspeed=2.0f;

	public void onSurfaceChanged(GL10 gl, int width, int height) 
	{
		// Keeps the aspect ratio from dividing by zero; for example, 1080 by 1920 gives 0.5625.
		if(height == 0) 
		{ 						
			height = 1;	
		}

		gl.glViewport(0, 0, width, height);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity(); 
		GLU.gluPerspective(gl, 45.0f, (float)width / height, 0.1f, 100.0f);

		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();	
	}

	public void onSurfaceCreated(GL10 gl, EGLConfig config) 
	{
        GLU.gluPerspective(gl, 15.0f, 50.0f/30.0f, 1f, 100f);
        GLU.gluLookAt(gl, 0f, -10f, 15f, 0.5f, 0f, 0f, 0f,1f, 1f);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);	
		// All three textures are loaded once here; later reloads come only through the flags
		// checked in onDrawFrame.
		square.loadGLTexture(gl,context);
	
		gl.glEnable(GL10.GL_TEXTURE_2D);
  		gl.glShadeModel(GL10.GL_SMOOTH); 
		gl.glClearColor(0.0f, 0.0f, 0.0f, 0.5f);
		gl.glClearDepthf(1.0f); 
		gl.glEnable(GL10.GL_DEPTH_TEST); 
		  tempgl=gl;
		gl.glDepthFunc(GL10.GL_LEQUAL);
		cube.loadGLTexture(gl, context);	
		particle.loadGLTexture(gl,context);
	}
}
