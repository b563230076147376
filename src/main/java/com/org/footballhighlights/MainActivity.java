/*
 * Shows a splash screen with three pulsing coloured dots, fetches a page address from a remote
 * feed, then opens that address in a full-screen WebView. onCreate builds the layout by hand,
 * starts the ad timer and the dot animation, and after 2 s runs the onlytask fetch. The fetch
 * retries every 2 s until it gets a body, then onPostExecute stores it in link1, stops the dots
 * through cancelload and calls launchwebview. Throughout, adTimer swaps the bottom banner about
 * every 30 s, and at the end of each 180 s cycle it shows an AdBuddiz ad or an interstitial, in
 * turn.
 */
package com.org.footballhighlights;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Vibrator;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebSettings.PluginState;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdRequest.ErrorCode;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;
import com.purplebrain.adbuddiz.sdk.AdBuddiz;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class MainActivity extends Activity implements AdListener{

	
	RelativeLayout rl;
	WebView mWebView;
	/**
	 * loadr, loadg and loadb are the red, green and blue splash dots; only their visibility and
	 * scale animations change while they pulse.
	 */
	ImageView imgback,loadr,loadb,loadg;
	ProgressBar progressBar;
	TextView txvlevel;
	Vibrator mVibrator;
	ScaleAnimation scalplus,scalminus;
	
	int adHeight;
	int adWidth;

	String link1,url1;
	/**
	 * adStage picks which full-screen ad the next adTimer finish shows: 0 for AdBuddiz, 1 for the
	 * interstitial. adcontrol set to 1 makes onReceiveAd show each interstitial as soon as it
	 * loads.
	 */
	int level,width,height,orientation,adcontrol,spare,adStage; 
	/**
	 * load1 to load6 always hold the most recent grow and shrink timers of the three dots, so
	 * cancelload can stop the chains that are running.
	 */
	CountDownTimer adTimer,waitTimer22,urlTimer,load1,load2,load3,load4,load5,load6;
	private InterstitialAd interstitialAds = null;
	
	Display display;  
	AdRequest adr;
	AdView adView;
	AdView adView1;
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
	     
		// Keeps the display awake while this activity is in front, so the screen does not time out
		// during playback.
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		mWebView = new WebView(this);
		rl=new RelativeLayout(this);
		progressBar = new ProgressBar(getApplicationContext());
		imgback=new ImageView(this );
		txvlevel=new TextView(this);	
		loadr=new ImageView(this);	
		loadg=new ImageView(this);
		loadb=new ImageView(this);
		adStage=0;
		
		// The asset path must exist in the APK, or createFromAsset throws and onCreate fails.
		Typeface font = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/aa.TTF");		
		
		display=getWindowManager().getDefaultDisplay();
		
		 mVibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
		 
		 width=display.getWidth();
		 height=display.getHeight();
		
		rl.setBackgroundResource(R.drawable.bg);
		
		setContentView(rl);
	
		// Created and given its first load here. adtimer and onlytask later call loadAd again with
		// the same adr request.
		interstitialAds = new InterstitialAd(MainActivity.this, "ca-app-pub-XXXXXXXXXXXXXXXX/INTERSTITIAL_AD_UNIT_ID");
		interstitialAds.setAdListener(MainActivity.this);
		adr=new AdRequest();
		interstitialAds.loadAd(adr); 

		
		 
	    // The publisher key must be set before cacheAds, because the SDK needs it to fetch ads.
	    AdBuddiz.setPublisherKey("YOUR_ADBUDDIZ_PUBLISHER_KEY");
	    
		
   	    AdBuddiz.cacheAds(this); // this = current Activity

		
		// Each dot is a tenth of the screen in each dimension. On a 1080x1920 screen the red dot's
		// left margin is 180+154=334 px, and its top margin is 640+320+320=1280 px, two thirds of
		// the way down.
		RelativeLayout.LayoutParams rlpmimgr=new RelativeLayout.LayoutParams(width/10,height/10);
		rlpmimgr.leftMargin=width/6+width/7;
		rlpmimgr.topMargin=height/3+height/6+height/6;
		loadr.setImageResource(R.drawable.loadr);
		rl.addView(loadr,rlpmimgr);
		
		// The green dot sits an extra width/8 to the right of red, 469 px on a 1080-wide screen.
		RelativeLayout.LayoutParams rlpmimgg=new RelativeLayout.LayoutParams(width/10,height/10);
		rlpmimgg.leftMargin=width/6+width/8+width/7;
		rlpmimgg.topMargin=height/3+height/6+height/6;
		loadg.setImageResource(R.drawable.loadg);
		rl.addView(loadg,rlpmimgg);
		
		// The blue dot adds another width/7 past green, 623 px on a 1080-wide screen.
		RelativeLayout.LayoutParams rlpmimgb=new RelativeLayout.LayoutParams(width/10,height/10);
		rlpmimgb.leftMargin=width/6+width/8+width/7+width/7;
		rlpmimgb.topMargin=height/3+height/6+height/6;
		loadb.setImageResource(R.drawable.loadb);
		rl.addView(loadb,rlpmimgb);
		
		// The dots start hidden; loadingRed, loadingGreen and loadingBlue make each one visible
		// when its turn comes.
		loadr.setVisibility(View.GONE);
		loadg.setVisibility(View.GONE);
		loadb.setVisibility(View.GONE);
		

		RelativeLayout.LayoutParams rlpmtxvlevel = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
		        ViewGroup.LayoutParams.MATCH_PARENT);	
		rlpmtxvlevel.addRule(RelativeLayout.CENTER_HORIZONTAL, 1);	
		txvlevel.setTextColor(Color.WHITE);
		txvlevel.setTypeface(font);
		float sourceTextSize=txvlevel.getTextSize();
		
		// setTextSize(float) takes scaled pixels, so the pixel size is scaled by 1.5 and then
		// divided by density. For example, 42 px at density 3.0 becomes 63/3.0 = 21.
		txvlevel.setTextSize(((sourceTextSize*3)/2)/getResources().getDisplayMetrics().density);
		
		rl.addView(txvlevel,rlpmtxvlevel);	
		txvlevel.setGravity(Gravity.CENTER);
		txvlevel.setText("Connecting to Server :");
		
		// link1 stays null until onPostExecute stores the fetched address; launchwebview loads
		// whatever it holds.
		link1=null;
		
			  adtimer();
		     load();
		     mVibrator.vibrate(20);
		     
		    

		     
	      // Waits 2000 ms before the first fetch. By then every dot has started and load1 to load6
	      // are all set, which cancelload needs.
	      new CountDownTimer(200*10,1000){
		    	@Override
				public void onTick(long millisUntilFinished) {
		    			    	
		    	}
				@Override
				public void onFinish() {
					new onlytask().execute("http://feed.example/test/GlobalHighlights2.php");

								} 
			  }.start();	
	}
	
	public void adtimer(){
		// 180000 ms split into 30000 ms steps. onTick fires at the start and then about every 30
		// s, refreshing the banner each time; onFinish fires at the end of the cycle.
		adTimer=new CountDownTimer(180000 , 30000){
			
			@Override
			public void onTick(long millisUntilFinished) {				
				bannerload();							
			}		  
		    @Override
		    public void onFinish() {
		    // alternate between an AdBuddiz ad and the AdMob interstitial
		    if(adStage==0){	   	    
		  	  showAdBuddizAd();
	    	   adStage=1;		 
		    }else if(adStage==1){
				   adcontrol=1;
				    interstitialAds.loadAd(adr); 	
					 interstitialAds.show();  
					 adStage=0;				 	
				}
		    // Starts a fresh cycle and replaces adTimer with it, so onStop and onBackPressed
		    // always cancel the timer that is running.
		    adtimer();

			}		
		}.start();
	}
	private void showAdBuddizAd() {
        AdBuddiz.cacheAds(this); // this = current Activity
        AdBuddiz.showAd(this); // this = current Activity
    }
	/**
	 * Runs only after all six dot timers have been created. It cancels the latest stage of each
	 * chain, hides the dots and removes them from the layout.
	 */
	public void cancelload(){


		       	    load1.cancel();
		         	load2.cancel();
		        	load3.cancel();
					load4.cancel();
					load5.cancel();
					load6.cancel();

					   	loadr.setVisibility(View.GONE);
		         	    loadg.setVisibility(View.GONE);
		                loadb.setVisibility(View.GONE);
		               
		                rl.removeView(loadr);
	                    rl.removeView(loadg);
		                rl.removeView(loadb);
		     		   
		     		    rl.removeView(loadr);
		     		    rl.removeView(loadg);
		                rl.removeView(loadb);
		     		
			
	}
	/**
	 * Staggers the three dot chains: red starts after 200 ms, green after 400 ms and blue after
	 * 600 ms, so the dots pulse out of step.
	 */
	public void load(){
		 new CountDownTimer(200*1,100){
		    	@Override
				public void onTick(long millisUntilFinished) {
    			    	
		    	} 
				@Override
				public void onFinish() {
					 loadingRed();                 					    					
				    new CountDownTimer(200*1,100){
				    	@Override
						public void onTick(long millisUntilFinished) {
	    			    	
				    	} 
						@Override
						public void onFinish() {
							  loadingGreen(); 
							   new CountDownTimer(200*1,100){
							    	@Override
									public void onTick(long millisUntilFinished) {
			    			    	
							    	} 
									@Override
									public void onFinish() {
										  loadingBlue(); 											    																	
									} 
								  }.start();
						}   
				 }.start();	                     
				}

			  }.start();


	} 
    /**
     * One red cycle takes about 1 s: 500 ms growing from nothing to full size, then 500 ms
     * shrinking back. Then it hides the dot and calls itself again, until cancelload stops it.
     */
    public void loadingRed(){    
	    	loadr.setVisibility(View.VISIBLE);
	    	scalplus = new ScaleAnimation(0, 1.0f, 0, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

	       	    scalplus.setDuration(500);
	       	    scalplus.setFillAfter(true);
	       	    loadr.setAnimation(scalplus);
   		   		
   		   		 // Waits for the grow animation to finish before the shrink replaces it.
   		   		 // setFillAfter keeps the full size in between, so the dot does not jump.
   		   		 load1=new CountDownTimer(500,300){
   		   	    	@Override
   					public void onTick(long millisUntilFinished) {
	    			    	
   		   	    	} 
   					@Override
   					public void onFinish() {
   						
   					
   						scalminus = new ScaleAnimation(1.0f, 0, 1.0f, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
   	   		       	    scalminus.setDuration(500); 
   	   		       	    scalminus.setFillAfter(true);
   	   		       	 loadr.setAnimation(scalminus);   
   	   		   		
   	   		   		 load2=new CountDownTimer(500,300){
   	   		   	    	@Override
   	   					public void onTick(long millisUntilFinished) {
	    			    	
   	   		   	    	} 
   	   					@Override
   	   					public void onFinish() {
   	   						// clearAnimation drops the held zero scale, so the next loadingRed
   	   						// starts from a clean view.
   	   						loadr.clearAnimation();
   	    		   			loadr.setVisibility(View.GONE);
   	    		   			loadingRed();

   	   					} 
   	   				  }.start();
   												
   					}
   				  }.start();
	}
    /**
     * Same 1 s grow and shrink loop as loadingRed, for the blue dot, through load3 and load4.
     */
    public void loadingBlue(){
   		
    			loadb.setVisibility(View.VISIBLE);

    			scalplus = new ScaleAnimation(0, 1.0f, 0, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

       	    	 scalplus.setDuration(500);  
       	    	 scalplus.setFillAfter(true);
       	    	loadb.setAnimation(scalplus);
   		   		
   		   		 load3=new CountDownTimer(500,300){
   		   	    	@Override
   					public void onTick(long millisUntilFinished) {
	    			    	
   		   	    	} 
   					@Override
   					public void onFinish() {
   						
   					
   						scalminus = new ScaleAnimation(1.0f, 0, 1.0f, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
   	   		       	    scalminus.setDuration(500); 
   	   		       	    scalminus.setFillAfter(true);
   	   		       	 loadb.setAnimation(scalminus);   
   	   		   		
   	   		   		 load4=new CountDownTimer(500,300){
   	   		   	    	@Override
   	   					public void onTick(long millisUntilFinished) {
	    			   			    	
   	   		   	    	} 
   	   					@Override
   	   					public void onFinish() {
   	   						loadb.clearAnimation();
   	    		   			loadb.setVisibility(View.GONE);
   	    		   			loadingBlue();
   	   					} 
   	   				  }.start();
   												
   					}
   				  }.start();
    		
    	 
	}
     /**
      * Same 1 s grow and shrink loop as loadingRed, for the green dot, through load5 and load6.
      */
     public void loadingGreen(){ 
       	 
    		   			loadg.setVisibility(View.VISIBLE);
    				
    		   			scalplus = new ScaleAnimation(0, 1.0f, 0, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

           	    		scalplus.setDuration(500);  
           	    		scalplus.setFillAfter(true);
           	    		loadg.setAnimation(scalplus);
         		   		
         		   		 load5=new CountDownTimer(500,300){
         		   	    	@Override
         					public void onTick(long millisUntilFinished) {
	    			    	
         		   	    	} 
         					@Override
         					public void onFinish() {
         						
         					
         						scalminus = new ScaleAnimation(1.0f, 0, 1.0f, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
         	   		       	    scalminus.setDuration(500);
         	   		       	    scalminus.setFillAfter(true);
         	   		       	loadg.setAnimation(scalminus);   
         	   		   		
         	   		   		 load6=new CountDownTimer(500,300){
         	   		   	    	@Override
         	   					public void onTick(long millisUntilFinished) {
	    			    	
         	   		   	    	} 
         	   					@Override
         	   					public void onFinish() {
         	   						loadg.clearAnimation();
         	    		   			loadg.setVisibility(View.GONE);
         	    		   			loadingGreen();
         	   					} 
         	   				  }.start();
         												
         					}
         				  }.start();
      
     }
	@Override
	public void onDismissScreen(Ad arg0) {
		
	}
	@Override
	public void onFailedToReceiveAd(Ad arg0, ErrorCode arg1) {
		
	}
	@Override
	public void onLeaveApplication(Ad arg0) {
		
	}
	@Override
	public void onPresentScreen(Ad arg0) {
		
	}
	/**
	 * Once adcontrol is 1, every interstitial that finishes loading is shown straight away; this
	 * class never sets adcontrol back to 0.
	 */
	@Override
	public void onReceiveAd(Ad arg0) {
		if(adcontrol==1){
			interstitialAds.show();
		}

		
	}

	  /**
	   * Adds the WebView over the whole layout, then raises the banner above it so the ad stays
	   * visible at the bottom. It only loads link1 when the device reports an active connected
	   * network.
	   */
	  @SuppressLint("NewApi")
	public void launchwebview(){
				
	    	  
	    	  RelativeLayout.LayoutParams rlpmmwebview=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
	    		       ViewGroup.LayoutParams.MATCH_PARENT);
		    	 
		         // bannerload runs on the first adTimer tick in onCreate, so adView already exists
		         // by the time this is reached.
		         rl.addView(mWebView,rlpmmwebview);	         
 		         adView.bringToFront();
				 rl.removeView(loadr);
				 rl.removeView(loadg);
				 rl.removeView(loadb);
	  	        RelativeLayout.LayoutParams rlpmprogressbar=new RelativeLayout.LayoutParams(width/10, height/10);
	  	        rlpmprogressbar.addRule(RelativeLayout.CENTER_IN_PARENT, 1);
	  	        // Centred spinner, a tenth of the screen in each dimension, that tracks page
	  	        // loading.
	  	        rl.addView(progressBar,rlpmprogressbar);

	  	      
					 
				 ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				 NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
				 
				 
					 if (activeNetwork != null && activeNetwork.isConnected()) { 
						 
						 
	  	      progressBar.setVisibility(View.VISIBLE);
	  	      mWebView.setVisibility(View.VISIBLE);

					
					mWebView.setWebChromeClient(new WebChromeClient() { 
						 
	    	          public void onProgressChanged(WebView view, int progress) 
	    	             {
	    	                 /*When started load*/
	    	      	   progressBar.setVisibility(View.VISIBLE);
	    	      	  

	    	      	   // While the page is loading, the bar follows mWebView.getProgress(). At 100
	    	      	   // the bar is hidden, and the next progress callback shows it again.
	    	      	   if(progress < 100){
	    	      		  

	    	      		   int i=1;
	    	      		   while(i<=1000){
		    	      		
		    	      		 progressBar.setProgress(mWebView.getProgress());
		    	      		i++;
	    	      	}
	    	    		   progressBar.setProgress(mWebView.getProgress());
	    	      	   }
	    	      	   
	    	      	   if(progress == 100){
	    	      		  
	    	      		 progressBar.setVisibility(View.GONE);
	    				 
	    				}
	    	      	  
	    	             }
	    	      });
				     
				    

		     		  
				    	
				    	  WebSettings webSettings = mWebView.getSettings();	         
				          webSettings.setJavaScriptEnabled(true);
				          mWebView.getSettings().setPluginState(PluginState.ON);
				          webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
				          // Clears the view with a blank page before link1 loads, so no earlier
				          // content shows while the real page starts.
				          mWebView.loadUrl("about:blank");
				          mWebView.setVisibility(View.VISIBLE);
				         

				        
				          // Returning true after loading the URL in the same view keeps each link
				          // inside this WebView instead of handing it to another app.
				          mWebView.setWebViewClient(new WebViewClient() {
				        	    public boolean shouldOverrideUrlLoading(WebView view, String url) {
				        	          view.loadUrl(url);
				        	       return true;
				        	    }
				        	}); 
				          mWebView.loadUrl(link1);
					 }else{
		    			  Toast.makeText(getApplicationContext(), "You are not connected to the Internet !",
		    				      Toast.LENGTH_LONG).show();
		    		}
					
						 
		// Clears the status text even when offline, so after the toast the screen shows no status
		// message.
		txvlevel.setText("");



	}
	  
	  @Override
      public boolean onKeyDown(int keyCode, KeyEvent event) {
          // Back goes through the WebView history first. Only when there is no history left does
          // it fall through to the double-press exit check.
          if (keyCode == KeyEvent.KEYCODE_BACK) {
              if (mWebView.canGoBack()) {
                  mWebView.goBack();
              } else {
            	  onBackPressed();
              }    
              return false;
          }    
          return false;
      }

	/**
	 * Set by the first back press and cleared 2 s later. A second press inside that window ends
	 * the process.
	 */
	private boolean doubleBackToExitPressedOnce;

	@Override
	public void onBackPressed() {
	    if (doubleBackToExitPressedOnce) {
	    	// The timer is cancelled before exit so that no ad callback fires after that point.
	    	adTimer.cancel();
	    	System.exit(0);
	    }

	    this.doubleBackToExitPressedOnce = true;
	    Toast.makeText(this, "Press Again to Exit", Toast.LENGTH_SHORT).show();

	    new Handler().postDelayed(new Runnable() {

	        @Override
	        public void run() {
	            doubleBackToExitPressedOnce=false;   
	        }
	    }, 2000);
	}
	
	  
	@Override
	protected void onStop() {
		super.onStop();
		// Stops the banner refresh and the full-screen ads while the activity is not visible;
		// onRestart starts a new cycle.
		adTimer.cancel();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		adtimer();
	}

	  @Override
      public void onConfigurationChanged(Configuration newConfig) { 
          super.onConfigurationChanged(newConfig); 
      } 
	  
/**
 * Removes the current banner and adds a new smart banner at the bottom centre, each with a new
 * request. Called on every adTimer tick, about every 30 s.
 */
public void bannerload(){

  	
  	rl.removeView(adView);
 
  	String id="ca-app-pub-XXXXXXXXXXXXXXXX/BANNER_AD_UNIT_ID";
  	    		
	adView = new AdView(this, AdSize.SMART_BANNER,  id);
    AdRequest adRequest = new AdRequest();

    adView.loadAd(adRequest);
    RelativeLayout.LayoutParams rlpmadview = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
    	       ViewGroup.LayoutParams.WRAP_CONTENT);
    rlpmadview.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	rlpmadview.addRule(RelativeLayout.CENTER_HORIZONTAL);
	rl.addView(adView,rlpmadview);



}



/**
 * Inner class, so onPostExecute can update the activity's views and fields directly. The result is
 * the response body from the feed, used as the address to open.
 */
class onlytask extends AsyncTask<String, String, String> {
    @Override
    protected String doInBackground(String... uri) {
    	
        HttpClient httpclient = new DefaultHttpClient();
        HttpResponse response;
        // Stays null unless the status is 200, so both a non-OK reply and a thrown exception show
        // up as null in onPostExecute.
        String responseString = null;
        try {
            response = httpclient.execute(new HttpGet(uri[0]));
            StatusLine statusLine = response.getStatusLine();
            
            if(statusLine.getStatusCode() == HttpStatus.SC_OK){
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                
                response.getEntity().writeTo(out);
                // toString() decodes with the platform default charset. Any whitespace or newline
                // in the body becomes part of link1.
                responseString = out.toString();
                
                
                out.close();
            } else{
                //Closes the connection.
            	response.getEntity().getContent().close();
               
            }
            
        } catch (ClientProtocolException e) {
            //TODO Handle problems..
        } catch (IOException e) {
            //TODO Handle problems..
        }
        return responseString;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        
            // A null result schedules a new fetch of the same feed 2 s later, so the dots keep
            // pulsing until a request succeeds.
            if(result==null){
        	new Handler().postDelayed(new Runnable() {
        		@Override
        		public void run() {
        			new onlytask().execute("http://feed.example/test/GlobalHighlights2.php");
        		}
        	}, 2000);
        }else{ 
        
        	txvlevel.setText("Loading Highlights ...");
        	txvlevel.setTextColor(Color.GREEN);
        	// Asks for an interstitial as the highlights load. If show() runs before the ad is
        	// ready, onReceiveAd shows it later because adcontrol is now 1.
        	adcontrol=1;
        	interstitialAds.loadAd(adr);	
   		    interstitialAds.show();
        	
        	link1=result;		      	   
	      	   // The dots are stopped before the WebView is added, so their timers do not keep
	      	   // running behind the page.
	      	   cancelload();
	      	   launchwebview();
        }
        
    }
}

}
