/*
 * Runs a touch-driven tutorial as a fixed-landscape AndEngine activity. onCreateEngineOptions
 * sizes the camera to the device display, onCreateResources packs every screen image and the fonts
 * into textures, and onCreateScene builds a chain of full-screen sprites. The engine calls these
 * three in that order, and the scene code relies on the camera size and loaded regions the first
 * two leave behind. Each step sprite, when released on while the shared bgUp flag is clear, swaps
 * itself for the next image and shows a caption over a backing sprite. A one-shot timer later
 * removes the caption and clears bgUp; the final caption has no timer and leaves only the small
 * data button, whose tap ends the process.
 */
package com.fenledex.augmented.navigation;

import android.graphics.Typeface;
import android.util.DisplayMetrics;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.SimpleBaseGameActivity;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;

public class Tutorial extends SimpleBaseGameActivity {

	/**
	 * Defaults only: onCreateEngineOptions overwrites both with the display's pixel size before
	 * the scene is built, so every full-screen sprite and the caption wrap width use the device
	 * size rather than 720 by 480.
	 */
	private static int CAMERA_WIDTH = 720;
	private static int CAMERA_HEIGHT = 480;

	/**
	 * Static and reassigned on each onCreateEngineOptions call; the same instance is handed to the
	 * engine options, so it is the camera the engine draws through.
	 */
	private static Camera mCamera;

	/**
	 * Three 1024 by 1024 atlases hold the screen images on a grid of 481-pixel columns and
	 * 321-pixel rows; the third also holds the data button and the caption backing.
	 */
	private BitmapTextureAtlas mTexture;
	private BitmapTextureAtlas mTexture2;
	private BitmapTextureAtlas mTexture3;
	/**
	 * mFont is white bold at size 28 and draws every caption built in onCreateScene; mFont2 has
	 * the same settings in black.
	 */
	public Font mFont;
	public Font mFont2;
	
	/**
	 * Regions and sprites come in pairs: each region is cut from an atlas in onCreateResources,
	 * and the matching sprite is built from it in onCreateScene. Every sprite except databutton
	 * and background is stretched to the full camera size.
	 */
	private ITextureRegion splashimage;
	private Sprite splash;
	private ITextureRegion settingsimage;
	private Sprite settings;
	private ITextureRegion splashimage2;
	private Sprite splash2;
	private ITextureRegion listviewimage;
	private Sprite listview;
	private ITextureRegion buttonexplainimage;
	private Sprite buttonexplain;
	private ITextureRegion buttonexplainimage2;
	private Sprite buttonexplain2;
	private ITextureRegion buttonexplainimage3;
	private Sprite buttonexplain3;
	private ITextureRegion usageimage;
	private Sprite usage;
	private ITextureRegion holyokeimage;
	private Sprite holyoke;
	private ITextureRegion infoholyokeimage;
	private Sprite infoholyoke;
	private ITextureRegion capturebuttonexplain;
	private Sprite capturebutton;
	private ITextureRegion camerabuttonexplain1;
	private Sprite camerabutton1;
	private ITextureRegion camerawithinfo;
	private Sprite camerainfo;
	private ITextureRegion splashimage3;
	private Sprite splash3;
	private ITextureRegion splashimage4;
	private Sprite splash4;
	private ITextureRegion dataTR;
	private Sprite databutton;
	private ITextureRegion backgroundTR;
	private Sprite background;
	
	
	// First Instructions
	public Text text1;
	// Settings
	public Text text2;
	// View
	public Text text3;
	// Parks
	public Text text4;
	// Buttons
	public Text text5;
	// Clear POI
	public Text text6;
	// Make sure you get a GPS fix
	public Text text7;
	// Point the camera
	public Text text8;
	// Example with data points
	public Text text10;
	// Example data details
	public Text text11;
	// Capture
	public Text text12;
	// Saved image
	public Text text13;
	// Show data points
	public Text text14;
	// Buy Parks button
	public Text text15;
	// Rate button
	public Text text16;
    // Data buttons
	public Text text17;
	

	// True while an explanation text is shown; touches are ignored until it is removed
	private boolean bgUp = false;
	
	// ===========================================================
	// Engine Callbacks
	// ===========================================================

	@Override
	public EngineOptions onCreateEngineOptions() {

	    // Filled from the default display so the camera below matches the screen in pixels.
	    DisplayMetrics metrics = new DisplayMetrics();
	    getWindowManager().getDefaultDisplay().getMetrics(metrics); 

	    CAMERA_WIDTH = metrics.widthPixels;
	    CAMERA_HEIGHT = metrics.heightPixels;
		
		// The camera spans the display from the origin, so a sprite placed at (0, 0) with camera
		// width and height covers the screen exactly.
		mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);

		// true requests a fullscreen window; the ratio policy is given the same size as the
		// camera, so the surface keeps the camera's aspect ratio.
		return new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED,
				new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), mCamera);
	}

	@Override
	public void onCreateResources() {
		// Every asset name below is resolved relative to gfx/ in the assets folder.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		// Regions sit at x 0 or 481 and y 0, 321 or 642. An image in the top or middle row taller
		// than 321 pixels, or in the left column wider than 481, would run into its neighbour; the
		// bottom row has 1024 - 642 = 382 pixels of height. Bilinear filtering smooths the stretch
		// to full screen.
		this.mTexture = new BitmapTextureAtlas(this.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.splashimage = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture, this, "splashscreen.png", 0, 0);
		this.settingsimage = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture, this, "settingsscreen.png", 481, 0);
		this.splashimage2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture, this, "splashscreen2.png", 0, 321);
		this.listviewimage = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture, this, "listview.png", 481, 321);
		this.buttonexplainimage = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture, this, "buttonexplain.png", 0, 642);
		this.buttonexplainimage2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture, this, "buttonexplain2.png", 481, 642);
		// Each atlas is loaded only after all of its regions are added, so the upload includes
		// every source image placed in it.
		this.mTexture.load();
		

		// The second atlas holds five images; the right cell of its bottom row stays empty.
		this.mTexture2 = new BitmapTextureAtlas(this.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.buttonexplainimage3 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture2, this, "buttonexplain3.png", 0, 0);
		this.usageimage = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture2, this, "useagescreen.png", 481, 0);
		this.holyokeimage = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture2, this, "holyoke.png", 0, 321);
		this.infoholyokeimage = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture2, this, "infoholyoke.png", 481, 321);
		this.capturebuttonexplain = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture2, this, "capturebuttonexplain.png", 0, 642);
		this.mTexture2.load();
		
		// On the bottom row, databuttonsmall starts at x 0 and black starts at x 150, so the data
		// button image must be at most 150 pixels wide to avoid overlapping the backing image.
		this.mTexture3 = new BitmapTextureAtlas(this.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.camerabuttonexplain1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture3, this, "camerabuttonexplain1.png", 0, 0);
		this.camerawithinfo = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture3, this, "camerawithinfo.png", 481, 0);
		this.splashimage4 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture3, this, "splashscreen4.png", 0, 321);
		this.splashimage3 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture3, this, "splashscreen3.png", 481, 321);
		this.dataTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture3, this, "databuttonsmall.png", 0, 642);
		this.backgroundTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture3, this, "black.png", 150, 642);
		this.mTexture3.load();

		// Glyphs go into a 256 by 256 texture using the bold default typeface at size 28,
		// antialiased; the font is loaded here so captions can be drawn as soon as the scene
		// appears.
		this.mFont = FontFactory.create(this.getFontManager(), this.getTextureManager(), 256, 256, 
				Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 28, true, Color.WHITE_ARGB_PACKED_INT);
		this.mFont.load();
		// Same face, size and texture size as mFont, with black glyphs.
		this.mFont2 = FontFactory.create(this.getFontManager(), this.getTextureManager(), 256, 256, 
				Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 28, true, Color.BLACK_ARGB_PACKED_INT);
		this.mFont2.load();

	}
	
	@Override
	public Scene onCreateScene() {
		// The scene is final so the anonymous touch handlers and timer callbacks below can capture
		// it.
		final Scene scene = new Scene();
		// we start a new scene and give it a white background
		scene.setBackground(new Background(1.0f, 1.0f, 1.0f));

		// One buffer manager is shared by every sprite built below.
		final VertexBufferObjectManager vertexBufferObjectManager = this.mEngine.getVertexBufferObjectManager();

		// Backing sprite for captions, created at its texture's own size; each step resizes it to
		// the box of the caption it sits under.
		this.background = new Sprite(0, 0, this.backgroundTR, vertexBufferObjectManager);
		// Every caption sits at the origin and wraps whole words to the camera width, centred, so
		// its box starts at (0, 0) and is never wider than the screen.
		this.text1 = new Text(0, 0, this.mFont, "We begin the tutorial with Settings, the button highlighted in red. To progress, simply tap the screen", new TextOptions(AutoWrap.WORDS, CAMERA_WIDTH, HorizontalAlign.CENTER), this.mEngine.getVertexBufferObjectManager());
		this.text2 = new Text(0, 0, this.mFont, "Here you can choose between miles or kilometers and set the color of the icons on the screen. The standard icon color is green. When you select \"Save,\" your settings are saved and you are returned to the opening screen.", new TextOptions(AutoWrap.WORDS, CAMERA_WIDTH, HorizontalAlign.CENTER), this.mEngine.getVertexBufferObjectManager());
		this.text3 = new Text(0, 0, this.mFont, "Chose \"View\" to begin orienteering", new TextOptions(AutoWrap.WORDS, CAMERA_WIDTH, HorizontalAlign.CENTER), this.mEngine.getVertexBufferObjectManager());
		this.text4 = new Text(0, 0, this.mFont, "Choose the park you would like to load. You can download park add-on packages in Google Play. Just download, click to load the package, and when you come back to the application the park will be in the list, ready for use. You can uninstall the add-on after that and the data will remain.", new TextOptions(AutoWrap.WORDS, CAMERA_WIDTH, HorizontalAlign.CENTER), this.mEngine.getVertexBufferObjectManager());
		this.text5 = new Text(0, 0, this.mFont, "Butons are used to display points that are a given distance from your position. They will be in miles or kilometers based on what you chose in \"Settings\".", new TextOptions(AutoWrap.WORDS, CAMERA_WIDTH, HorizontalAlign.CENTER), this.mEngine.getVertexBufferObjectManager());
		this.text6 = new Text(0, 0, this.mFont, "The \"Clear POI\" button will be activated only after you take a reading.", new TextOptions(AutoWrap.WORDS, CAMERA_WIDTH, HorizontalAlign.CENTER), this.mEngine.getVertexBufferObjectManager());
		this.text7 = new Text(0, 0, this.mFont, "Before you try to take a reading, be certain you have a GPS fix. This can take several minutes if you haven't used GPS in a while.", new TextOptions(AutoWrap.WORDS, CAMERA_WIDTH, HorizontalAlign.CENTER), this.mEngine.getVertexBufferObjectManager());
		this.text8 = new Text(0, 0, this.mFont, "Point the camera in the right direction. THe top of the camera determines your magnetic heading. Even if you see the destination thorugh the view finder, be sure your phone is oriented correctly to get a proper reading.", new TextOptions(AutoWrap.WORDS, CAMERA_WIDTH, HorizontalAlign.CENTER), this.mEngine.getVertexBufferObjectManager());
		this.text10 = new Text(0, 0, this.mFont, "Here is an exmple reading. The green triangles represent points of interest. Click a triangle to get more information. To take another reading, click \"Clear POI\".", new TextOptions(AutoWrap.WORDS, CAMERA_WIDTH, HorizontalAlign.CENTER), this.mEngine.getVertexBufferObjectManager());
		this.text11 = new Text(0, 0, this.mFont, "This dialog tells you information about the selected point of interest. It will tell you coordinates, name, and distance of the selected point fro your current location.", new TextOptions(AutoWrap.WORDS, CAMERA_WIDTH, HorizontalAlign.CENTER), this.mEngine.getVertexBufferObjectManager());
		this.text12 = new Text(0, 0, this.mFont, "Use the \"Capture\" button to capture an image of your target. This will use your device camera to take a picture and open a new screen.", new TextOptions(AutoWrap.WORDS, CAMERA_WIDTH, HorizontalAlign.CENTER), this.mEngine.getVertexBufferObjectManager());
		this.text13 = new Text(0, 0, this.mFont, "The saved screen will look like this. You can now move the phone while maintaining the image. If you want to see your data points, just tap the \"Show POI\" button.", new TextOptions(AutoWrap.WORDS, CAMERA_WIDTH, HorizontalAlign.CENTER), this.mEngine.getVertexBufferObjectManager());
		this.text14 = new Text(0, 0, this.mFont, "The data points will be displayed on the screen to help you with navigation", new TextOptions(AutoWrap.WORDS, CAMERA_WIDTH, HorizontalAlign.CENTER), this.mEngine.getVertexBufferObjectManager());
		this.text15 = new Text(0, 0, this.mFont, "To get parks and datasets, click the \"Buy Parks\" button and download them from Google Play.", new TextOptions(AutoWrap.WORDS, CAMERA_WIDTH, HorizontalAlign.CENTER), this.mEngine.getVertexBufferObjectManager());
		this.text16 = new Text(0, 0, this.mFont, "If you like the app, click the \"Rate\" button to rate it. The better our ratings, the easier it will be for us to fund the acquistion of more data from the National Park Service so that we can offer you a better tool.", new TextOptions(AutoWrap.WORDS, CAMERA_WIDTH, HorizontalAlign.CENTER), this.mEngine.getVertexBufferObjectManager());
		this.text17 = new Text(0, 0, this.mFont, "New options include the \"Data\" button and \"Add Data\" button. The first lets you add data points manually. The second lets you add data points using the phone's GPS coordinates while you are orienteering. Touch to exit.", new TextOptions(AutoWrap.WORDS, CAMERA_WIDTH, HorizontalAlign.CENTER), this.mEngine.getVertexBufferObjectManager());
		
		
		// First step, the opening screen. A release while no caption is up replaces it with the
		// settings screen and shows text2 for 5 seconds. Settings is not registered here because
		// the bulk registration at the end of this method already covers it.
		this.splash = new Sprite(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, this.splashimage, vertexBufferObjectManager){	
			@Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				// Only the release advances the tutorial, so one tap gives one step instead of
				// firing on down, move and up.
				if(pSceneTouchEvent.isActionUp()){
					// Taps made while a caption is up are swallowed, so the learner must wait for
					// the timer. This also stops a second step from starting before the pending
					// timer has removed the current caption.
					if(bgUp==false){
						// Unregistering before detaching keeps this sprite, now off screen, from
						// answering later taps.
						scene.unregisterTouchArea(splash);
						scene.detachChild(splash);
						scene.attachChild(settings);
						bgUp = true;
						// The backing is attached before the caption so the text draws over it,
						// and both draw over the new screen image attached just before.
						scene.attachChild(background);
						// Because the caption is at (0, 0), x plus width and y plus height are
						// just its size. For example, a caption 700 wide and 150 tall gives a 700
						// by 150 backing from the top-left corner.
						background.setSize(text2.getX()+text2.getWidth(), text2.getY()+ text2.getHeight());
						scene.attachChild(text2);
						// One-shot timer (false means no auto-reset); after 5 seconds it removes
						// the caption and backing and clears bgUp, letting the screen now showing
						// accept a tap.
						scene.registerUpdateHandler(new TimerHandler(5f, false, new ITimerCallback()
						{
						        @Override
						        public void onTimePassed(final TimerHandler pTimerHandler)
						        {
									scene.detachChild(text2);
					   				scene.detachChild(background);
									// bgUp is cleared only after both detaches, so the next
									// accepted tap always finds the caption and backing already
									// removed before it attaches them again.
									bgUp = false;
						        }
						}));
					}
				}
				// Returning true reports the touch as handled even when it was ignored because of
				// bgUp.
				return true;
			}
		};
		// Settings screen: leads to splash2 and shows the short text3 caption for only 2 seconds.
		this.settings = new Sprite(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, this.settingsimage, vertexBufferObjectManager){
			@Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionUp()){
					if(bgUp==false){
						scene.unregisterTouchArea(settings);
						scene.detachChild(settings);
						scene.attachChild(splash2);
						// From here on each step registers the screen it reveals as a touch area
						// before showing its caption.
						scene.registerTouchArea(splash2);
						bgUp = true;
						scene.attachChild(background);
						// The backing is resized to text3's box here; text2's larger box from the
						// previous step does not carry over.
						background.setSize(text3.getX()+text3.getWidth(), text3.getY()+ text3.getHeight());
						scene.attachChild(text3);
						scene.registerUpdateHandler(new TimerHandler(2f, false, new ITimerCallback()
						{
						        @Override
						        public void onTimePassed(final TimerHandler pTimerHandler)
						        {
									scene.detachChild(text3);
					   				scene.detachChild(background);
									bgUp = false;
						        }
						}));
					}
				}
				return true;
			}
		};
		// splash2 leads to the list screen and shows text4, the park-list caption, for 8 seconds,
		// one of the longest waits in the chain.
		this.splash2= new Sprite(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, this.splashimage2, vertexBufferObjectManager){
			@Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionUp()){
					if(bgUp==false){
						scene.unregisterTouchArea(splash2);
						scene.detachChild(splash2);
						scene.attachChild(listview);
						scene.registerTouchArea(listview);
						bgUp = true;
						scene.attachChild(background);
						background.setSize(text4.getX()+text4.getWidth(), text4.getY()+ text4.getHeight());
						scene.attachChild(text4);
						// The 8-second wait matches the length of text4; shortening it would
						// remove the caption sooner and unlock the next tap sooner.
						scene.registerUpdateHandler(new TimerHandler(8f, false, new ITimerCallback()
						{
						        @Override
						        public void onTimePassed(final TimerHandler pTimerHandler)
						        {
									scene.detachChild(text4);
					   				scene.detachChild(background);
									bgUp = false;
						        }
						}));
					}
				}
				return true;
			}
		};
		// List screen: leads to the first button explanation image with text5 for 5 seconds.
		this.listview = new Sprite(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, this.listviewimage, vertexBufferObjectManager){
			@Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionUp()){
					if(bgUp==false){
						scene.unregisterTouchArea(listview);
						scene.detachChild(listview);
						scene.attachChild(buttonexplain);
						scene.registerTouchArea(buttonexplain);
						bgUp = true;
						scene.attachChild(background);
						background.setSize(text5.getX()+text5.getWidth(), text5.getY()+ text5.getHeight());
						scene.attachChild(text5);
						scene.registerUpdateHandler(new TimerHandler(5f, false, new ITimerCallback()
						{
						        @Override
						        public void onTimePassed(final TimerHandler pTimerHandler)
						        {
									scene.detachChild(text5);
					   				scene.detachChild(background);
									bgUp = false;
						        }
						}));
					}
				}
				return true;
			}
		};
		// buttonexplain leads to buttonexplain2 and shows the Clear POI caption text6 for 5
		// seconds.
		this.buttonexplain= new Sprite(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, this.buttonexplainimage, vertexBufferObjectManager){
			@Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionUp()){
					if(bgUp==false){
						scene.unregisterTouchArea(buttonexplain);
						scene.detachChild(buttonexplain);
						scene.attachChild(buttonexplain2);
						scene.registerTouchArea(buttonexplain2);
						bgUp = true;
						scene.attachChild(background);
						background.setSize(text6.getX()+text6.getWidth(), text6.getY()+ text6.getHeight());
						scene.attachChild(text6);
						scene.registerUpdateHandler(new TimerHandler(5f, false, new ITimerCallback()
						{
						        @Override
						        public void onTimePassed(final TimerHandler pTimerHandler)
						        {
									scene.detachChild(text6);
					   				scene.detachChild(background);
									bgUp = false;
						        }
						}));
					}
				}
				return true;
			}
		};		
		// buttonexplain2 leads to buttonexplain3 and shows the GPS fix caption text7 for 5
		// seconds.
		this.buttonexplain2= new Sprite(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, this.buttonexplainimage2, vertexBufferObjectManager){
			@Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionUp()){
					if(bgUp==false){
						scene.unregisterTouchArea(buttonexplain2);
						scene.detachChild(buttonexplain2);
						scene.attachChild(buttonexplain3);
						scene.registerTouchArea(buttonexplain3);
						bgUp = true;
						scene.attachChild(background);
						background.setSize(text7.getX()+text7.getWidth(), text7.getY()+ text7.getHeight());
						scene.attachChild(text7);
						scene.registerUpdateHandler(new TimerHandler(5f, false, new ITimerCallback()
						{
						        @Override
						        public void onTimePassed(final TimerHandler pTimerHandler)
						        {
									scene.detachChild(text7);
					   				scene.detachChild(background);
									bgUp = false;
						        }
						}));
					}
				}
				return true;
			}
		};
		// buttonexplain3 leads to the usage screen and shows the pointing caption text8 for 8
		// seconds.
		this.buttonexplain3= new Sprite(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, this.buttonexplainimage3, vertexBufferObjectManager){
			@Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionUp()){
					if(bgUp==false){
						scene.unregisterTouchArea(buttonexplain3);
						scene.detachChild(buttonexplain3);
						scene.attachChild(usage);
						scene.registerTouchArea(usage);
						bgUp = true;
						scene.attachChild(background);
						background.setSize(text8.getX()+text8.getWidth(), text8.getY()+ text8.getHeight());
						scene.attachChild(text8);
						scene.registerUpdateHandler(new TimerHandler(8f, false, new ITimerCallback()
						{
						        @Override
						        public void onTimePassed(final TimerHandler pTimerHandler)
						        {
									scene.detachChild(text8);
					   				scene.detachChild(background);
									bgUp = false;
						        }
						}));
					}
				}
				return true;
			}
		};	
		// Usage screen: leads to the holyoke image and shows the example reading caption text10
		// for 4 seconds.
		this.usage= new Sprite(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, this.usageimage, vertexBufferObjectManager){
			@Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionUp()){
					if(bgUp==false){
						scene.unregisterTouchArea(usage);
						scene.detachChild(usage);
						scene.attachChild(holyoke);
						scene.registerTouchArea(holyoke);
						bgUp = true;
						scene.attachChild(background);
						background.setSize(text10.getX()+text10.getWidth(), text10.getY()+ text10.getHeight());
						scene.attachChild(text10);
						scene.registerUpdateHandler(new TimerHandler(4f, false, new ITimerCallback()
						{
						        @Override
						        public void onTimePassed(final TimerHandler pTimerHandler)
						        {
									scene.detachChild(text10);
					   				scene.detachChild(background);
									bgUp = false;
						        }
						}));
					}
				}
				return true;
			}
		};
		// holyoke leads to infoholyoke and shows the point details caption text11 for 5 seconds.
		this.holyoke= new Sprite(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, this.holyokeimage, vertexBufferObjectManager){
			@Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionUp()){
					if(bgUp==false){
						scene.unregisterTouchArea(holyoke);
						scene.detachChild(holyoke);
						scene.attachChild(infoholyoke);
						scene.registerTouchArea(infoholyoke);
						bgUp = true;
						scene.attachChild(background);
						background.setSize(text11.getX()+text11.getWidth(), text11.getY()+ text11.getHeight());
						scene.attachChild(text11);
						scene.registerUpdateHandler(new TimerHandler(5f, false, new ITimerCallback()
						{
						        @Override
						        public void onTimePassed(final TimerHandler pTimerHandler)
						        {
									scene.detachChild(text11);
									scene.detachChild(background);
									bgUp = false;
						        }
						}));
					}
				}
				return true;
			}
		};
		// infoholyoke leads to the capture explanation image and shows text12 for 5 seconds.
		this.infoholyoke= new Sprite(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, this.infoholyokeimage, vertexBufferObjectManager){
			@Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionUp()){
					if(bgUp==false){
						scene.unregisterTouchArea(infoholyoke);
						scene.detachChild(infoholyoke);
						scene.attachChild(capturebutton);
						scene.registerTouchArea(capturebutton);
						bgUp = true;
						scene.attachChild(background);
						background.setSize(text12.getX()+text12.getWidth(), text12.getY()+ text12.getHeight());
						scene.attachChild(text12);
						scene.registerUpdateHandler(new TimerHandler(5f, false, new ITimerCallback()
						{
						        @Override
						        public void onTimePassed(final TimerHandler pTimerHandler)
						        {
									scene.detachChild(text12);
									scene.detachChild(background);
									bgUp = false;
						        }
						}));
					}
				}
				return true;
			}
		};	
		// capturebutton leads to camerabutton1 and shows the saved image caption text13 for 6
		// seconds.
		this.capturebutton= new Sprite(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, this.capturebuttonexplain, vertexBufferObjectManager){
			@Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionUp()){
					if(bgUp==false){
						scene.unregisterTouchArea(capturebutton);
						scene.detachChild(capturebutton);
						scene.attachChild(camerabutton1);
						scene.registerTouchArea(camerabutton1);
						bgUp = true;
						scene.attachChild(background);
						background.setSize(text13.getX()+text13.getWidth(), text13.getY()+ text13.getHeight());
						scene.attachChild(text13);
						scene.registerUpdateHandler(new TimerHandler(6f, false, new ITimerCallback()
						{
						        @Override
						        public void onTimePassed(final TimerHandler pTimerHandler)
						        {
									scene.detachChild(text13);
									scene.detachChild(background);
									bgUp = false;
						        }
						}));
					}
				}
				return true;
			}
		};
		// camerabutton1 leads to camerainfo and shows the shortest timed caption, text14, for 3
		// seconds.
		this.camerabutton1= new Sprite(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, this.camerabuttonexplain1, vertexBufferObjectManager){
			@Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionUp()){
					if(bgUp==false){
						scene.unregisterTouchArea(camerabutton1);
						scene.detachChild(camerabutton1);
						scene.attachChild(camerainfo);
						scene.registerTouchArea(camerainfo);
						bgUp = true;
						scene.attachChild(background);
						background.setSize(text14.getX()+text14.getWidth(), text14.getY()+ text14.getHeight());
						scene.attachChild(text14);
						scene.registerUpdateHandler(new TimerHandler(3f, false, new ITimerCallback()
						{
						        @Override
						        public void onTimePassed(final TimerHandler pTimerHandler)
						        {
									scene.detachChild(text14);
									scene.detachChild(background);
									bgUp = false;
						        }
						}));
					}
				}
				return true;
			}
		};
		// camerainfo leads to splash3 and shows the Buy Parks caption text15 for 4 seconds.
		this.camerainfo= new Sprite(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, this.camerawithinfo, vertexBufferObjectManager){
			@Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionUp()){
					if(bgUp==false){
						scene.unregisterTouchArea(camerainfo);
						scene.detachChild(camerainfo);
						scene.attachChild(splash3);
						scene.registerTouchArea(splash3);
						bgUp = true;
						scene.attachChild(background);
						background.setSize(text15.getX()+text15.getWidth(), text15.getY()+ text15.getHeight());
						scene.attachChild(text15);
						scene.registerUpdateHandler(new TimerHandler(4f, false, new ITimerCallback()
						{
						        @Override
						        public void onTimePassed(final TimerHandler pTimerHandler)
						        {
									scene.detachChild(text15);
									scene.detachChild(background);
									bgUp = false;
						        }
						}));
					}
				}
				return true;
			}
		};
		// splash3 leads to splash4 and shows the Rate caption text16 for 8 seconds.
		this.splash3= new Sprite(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, this.splashimage3, vertexBufferObjectManager){
			@Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionUp()){
					if(bgUp==false){
						scene.unregisterTouchArea(splash3);
						scene.detachChild(splash3);
						scene.attachChild(splash4);
						scene.registerTouchArea(splash4);
						bgUp = true;
						scene.attachChild(background);
						background.setSize(text16.getX()+text16.getWidth(), text16.getY()+ text16.getHeight());
						scene.attachChild(text16);
						scene.registerUpdateHandler(new TimerHandler(8f, false, new ITimerCallback()
						{
						        @Override
						        public void onTimePassed(final TimerHandler pTimerHandler)
						        {
									scene.detachChild(text16);
									scene.detachChild(background);
									bgUp = false;
						        }
						}));
					}
				}
				return true;
			}
		};
		// Last step: it reveals databutton and shows text17 with no timer, so bgUp stays true from
		// then on. Every step handler then ignores taps, and only databutton, which has no bgUp
		// check, still reacts.
		this.splash4= new Sprite(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, this.splashimage4, vertexBufferObjectManager){
			@Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionUp()){
					if(bgUp==false){
						scene.unregisterTouchArea(splash4);
						scene.detachChild(splash4);
						scene.attachChild(databutton);
						// databutton is already in the bulk registration list below; registering
						// it here is what this step shares with the others.
						scene.registerTouchArea(databutton);
						bgUp = true;
						scene.attachChild(background);
						background.setSize(text17.getX()+text17.getWidth(), text17.getY()+ text17.getHeight());
						scene.attachChild(text17);
					}
				}
				return true;
			}
		};
		// Built at its texture's own size at the origin rather than stretched. A release inside
		// its bounds calls System.exit(0), which ends the whole process, not just this activity.
		this.databutton= new Sprite(0, 0, this.dataTR, vertexBufferObjectManager){
			@Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionUp()){
						// No bgUp check here: this is the one handler that still acts while the
						// last caption stays up.
						System.exit(0);
				}
				return true;
			}
		};
		
		// Initial state: splash is shown with text1 on its backing under the same bgUp guard, so
		// taps are ignored for the first 5 seconds.
		scene.attachChild(splash);
		scene.attachChild(background);
		bgUp = true;
		background.setSize(text1.getX()+text1.getWidth(), text1.getY()+ text1.getHeight());
		scene.attachChild(this.text1);
		// One-shot 5-second timer for the opening caption; text1.detachSelf() removes it from the
		// scene just as detachChild does for the later captions.
		scene.registerUpdateHandler(new TimerHandler(5f, false, new ITimerCallback()
		{
		        @Override
		        public void onTimePassed(final TimerHandler pTimerHandler)
		        {
					text1.detachSelf();
					scene.detachChild(background);
					bgUp = false;
		        }
		}));
		// Every step sprite and databutton is registered here at once, though only splash is
		// attached so far; each handler unregisters its own sprite when it advances.
		scene.registerTouchArea(splash);
		scene.registerTouchArea(settings);
		scene.registerTouchArea(splash2);
		scene.registerTouchArea(listview);
		scene.registerTouchArea(buttonexplain);
		scene.registerTouchArea(buttonexplain2);
		scene.registerTouchArea(buttonexplain3);
		scene.registerTouchArea(usage);
		scene.registerTouchArea(holyoke);
		scene.registerTouchArea(infoholyoke);
		scene.registerTouchArea(capturebutton);
		scene.registerTouchArea(camerabutton1);
		scene.registerTouchArea(camerainfo);
		scene.registerTouchArea(splash3);
		scene.registerTouchArea(splash4);
		scene.registerTouchArea(databutton);
		return scene;
	}

	

}
