/*
 * Shows the profile tab. On every resume it reloads the user from UserLocalStore and rebuilds the
 * views, so returning from LoginActivity shows the new name. The header shows either name and job
 * or a login prompt, and the avatar loads through Volley's ImageLoader into a circular image. All
 * entries share one click listener: while logged out it opens LoginActivity, otherwise it opens
 * the screen tied to the tapped row.
 */
package com.example.lechang;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.example.common.User;
import com.example.common.UserLocalStore;
import com.example.lechang.view.MethodUtils;
import com.example.lechang.view.XCRoundImageViewByXfermode;

public class My extends Activity {
	private RequestQueue mQueue;
	private UserLocalStore userLocalStore;
	private User user;
	private LinearLayout id_myinfo,MyMessage,MyTalk,MyShouCang,MyGuanZhu,Mysuggest,ContentMy;
	private TextView UserName,JobName;
	private XCRoundImageViewByXfermode roundRectImageView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE) ;
		setContentView(R.layout.my);
		// Used only by the ImageLoader that fetches the avatar.
		mQueue=Volley.newRequestQueue(getApplicationContext());
		
	}
	@Override
	protected void onResume() {
		// The store and user are reloaded in onResume rather than onCreate, so a login or logout
		// done in another screen shows up when this activity resumes.
		userLocalStore=new UserLocalStore(this);
		user=userLocalStore.getLoggedInUser();
		initViews();
		super.onResume();
	}
	private void initViews(){
		ContentMy=(LinearLayout)findViewById(R.id.ContentMy);
		ContentMy.setOnClickListener(onclicklisterner);
		
		MyMessage=(LinearLayout)findViewById(R.id.MyMessage);
		MyMessage.setOnClickListener(onclicklisterner);
		
		MyTalk=(LinearLayout)findViewById(R.id.MyTalk);
		MyTalk.setOnClickListener(onclicklisterner);
		
		MyShouCang=(LinearLayout)findViewById(R.id.MyShouCang);
		MyShouCang.setOnClickListener(onclicklisterner);
		
		MyGuanZhu=(LinearLayout)findViewById(R.id.MyGuanZhu);
		MyGuanZhu.setOnClickListener(onclicklisterner);
		
		Mysuggest=(LinearLayout)findViewById(R.id.Mysuggest);	
		Mysuggest.setOnClickListener(onclicklisterner);
		
		UserName=(TextView)findViewById(R.id.UserName);
		JobName=(TextView)findViewById(R.id.JobName);
		// The logged-in flag, not the stored fields, decides whether the header shows the profile
		// or the prompt.
		if(!userLocalStore.getUserLoggedIn()){
			UserName.setText("请登录");
			JobName.setText("");
		}else{
			UserName.setText(user.UserName);
			JobName.setText(user.JobName);
		}
		id_myinfo=(LinearLayout)findViewById(R.id.id_myinfo);		
		id_myinfo.setOnClickListener(onclicklisterner);
		
		roundRectImageView = (XCRoundImageViewByXfermode) findViewById(R.id.roundRectImageView);
		roundRectImageView.setType(XCRoundImageViewByXfermode.TYPE_CIRCLE);
		// In circle mode with radius 100, the avatar is drawn as a round image.
		roundRectImageView.setRoundBorderRadius(100);
		// This cache stores nothing and always misses, so every resume fetches the avatar over the
		// network again.
		ImageLoader.ImageCache cache = new ImageLoader.ImageCache() {  
            @Override  
            public void putBitmap(String url, Bitmap bitmap) {  
  
            }  
              
            @Override  
            public Bitmap getBitmap(String url) {  
                return null;  
            }  
        };
        ImageLoader imageLoader = new ImageLoader(mQueue, cache);  
        // my3 is shown while the image loads and also when the request fails.
        ImageLoader.ImageListener listener = ImageLoader.getImageListener(roundRectImageView, R.drawable.my3, R.drawable.my3);  
        imageLoader.get(user.Avataimage, listener);  
	}
	/**
	 * Created with the activity, before onResume sets userLocalStore. Clicks can only arrive after
	 * initViews has attached this listener in onResume.
	 */
	public View.OnClickListener onclicklisterner = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			
			// Any tapped entry sends a logged-out user to LoginActivity and opens nothing else.
			if(!userLocalStore.getUserLoggedIn()){
				Intent loginIntent = new Intent();
				loginIntent.setClass(My.this, LoginActivity.class);
				My.this.startActivity(loginIntent);
				return;
			}
				switch (v.getId()) {
				case R.id.id_myinfo:
					Intent	myInfoIntent = new Intent();
						myInfoIntent.setClass(My.this, MyInfo.class);
						My.this.startActivity(myInfoIntent);
					
					break;
				// Opens the same MyInfo screen as the id_myinfo header row.
				case R.id.MyMessage:
					Intent intent = new Intent();
					intent.setClass(My.this, MyInfo.class);
					My.this.startActivity(intent);
					break;
				case R.id.MyTalk:
					 intent = new Intent();
					intent.setClass(My.this, MyTalk.class);
					My.this.startActivity(intent);
					break;
				case R.id.MyShouCang:
					 intent = new Intent();
					intent.setClass(My.this, MyShouCang.class);
					My.this.startActivity(intent);
					break;
				case R.id.MyGuanZhu:
					 intent = new Intent();
					intent.setClass(My.this, MyGuanZhu.class);
					My.this.startActivity(intent);
			
					break;
				case R.id.Mysuggest:
					 intent = new Intent();
					intent.setClass(My.this, Mysuggest.class);
					My.this.startActivity(intent);
					break;
				case R.id.ContentMy:
					intent = new Intent();
					intent.setClass(My.this, ContentMyActivity.class);
					My.this.startActivity(intent);
					break;
				}
			
		}
	};
	/**
	 * The same two-second double-Back exit as MainActivity: the first press shows the toast and
	 * records the time, and a second press within 2000 ms finishes and ends the process.
	 */
	private long exitTime = 0;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){   
            if(System.currentTimeMillis()-exitTime > 2000){   
                MethodUtils.MyToast(My.this, "再按一次退出程序");                                
                exitTime = System.currentTimeMillis();   
            } else {
                finish();
                System.exit(0);
            }
            return true;   
        }
		return super.onKeyDown(keyCode, event);
	}
}
