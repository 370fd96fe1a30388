/*
 * Manages native Android text fields laid over the current activity, each keyed by an integer
 * target. SetActivity must come first: it adds one transparent RelativeLayout layer to the
 * activity's content, and every field is an EditText placed in that layer at pixel margins. Style,
 * length cap and placeholder are stored per target ahead of time and read only when CreateKeyboard
 * builds the field. Later calls look the field up in m_keyboardMap and skip an unknown target.
 * View work is posted through runOnUiThread, so calls made from another thread run in the order
 * they were made.
 */
package com.fensaria.utility;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import java.util.HashMap;

public class KeyboardMgr {
	
	private static final String LogTag = "KeyboardMgr";
	
	/**
	 * Lazily created single instance. The second null check inside the lock keeps a thread that
	 * waited on the lock from building another instance.
	 */
	private static KeyboardMgr g_keyboardMgr = null;
	
	private Activity m_activity = null;
	/**
	 * Shared parent of every field. It is created once, with the first activity, and SetActivity
	 * moves it to each later activity.
	 */
	private RelativeLayout m_keyboardLayer = null;
	
	/**
	 * Live fields by target. The maps below hold per-target settings that CreateKeyboard reads
	 * when it builds a field, falling back to the defaults when a target has no entry.
	 */
	private HashMap<Integer, EditText> m_keyboardMap = new HashMap<Integer, EditText>();
	private HashMap<Integer, String> m_fontNameMap = new HashMap<Integer, String>();
	private HashMap<Integer, Float> m_fontSizeMap = new HashMap<Integer, Float>();
	private HashMap<Integer, Integer> m_maxWordsMap = new HashMap<Integer, Integer>();
	private HashMap<Integer, String> m_placeHolderMap = new HashMap<Integer, String>();
	private HashMap<Integer, Integer> m_placeHolderColorMap = new HashMap<Integer, Integer>();
	
	/**
	 * Defaults used by CreateKeyboard. The font size ends up in pixels (see CreateKeyboard), and
	 * the max count caps characters because it feeds an InputFilter.LengthFilter.
	 */
	private String m_defaultFontName 	= "sans";
	private float m_defaultFontSize 	= 25;
	private int m_defaultMaxWords 		= 200;
	
	public static KeyboardMgr GetInstance() {
		if(g_keyboardMgr == null) {
			synchronized(KeyboardMgr.class) {
				if(g_keyboardMgr == null) {
					g_keyboardMgr = new KeyboardMgr();
					g_keyboardMgr.Init();
				}
			}
		}
		
		return g_keyboardMgr;
	}
	
	private KeyboardMgr() {
	}
	
	private void Init() {
	}
	
	/**
	 * Must run before any other instance method, since they all dereference m_activity. On a later
	 * call the layer is detached from its current parent and added to the new activity, so fields
	 * already created move with it.
	 */
	public void SetActivity(Activity activity) {
		if(m_activity != null) {
			ViewGroup parent = (ViewGroup) m_keyboardLayer.getParent();
			parent.removeView(m_keyboardLayer);
		}
		
		m_activity = activity;
		if(m_keyboardLayer == null)
			m_keyboardLayer = new RelativeLayout(m_activity);
		
		RelativeLayout.LayoutParams params =
		        new RelativeLayout.LayoutParams(
		        		RelativeLayout.LayoutParams.WRAP_CONTENT,
		        		RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = 0;
        params.topMargin = 0;
        // addContentView puts the layer on top of the activity's existing content instead of
        // replacing it, so the fields overlay the app's view.
        m_activity.addContentView(m_keyboardLayer, params);
	}

	/**
	 * Builds the field on the UI thread, using x, y, width and height as pixel margins and size in
	 * the layer. SetTextStyle and SetPlaceHolder must be called before this to take effect.
	 * Creating a target that already exists adds another field and points the map at the new one.
	 */
	public void CreateKeyboard(int target, int x, int y, int width, int height, boolean isMultiLine) {
		LogMgr.LogDebug(LogTag, 
				"CreateKeyboard-> ( " + x + ", " + y + ", " + width + ", " + height + "" +
						" ), isMulti: " + isMultiLine);
		
		m_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				final EditText pEditText = new EditText(m_activity);
				
				if(isMultiLine) {
					pEditText.setSingleLine(false);
					pEditText.setHorizontallyScrolling(false);
					pEditText.setGravity(Gravity.TOP);
				}
				else {
					pEditText.setSingleLine(true);
				}
				
				if(m_fontNameMap.containsKey(target))
					pEditText.setTypeface(Typeface.create(m_fontNameMap.get(target), Typeface.NORMAL));
				else
					pEditText.setTypeface(Typeface.create(m_defaultFontName, Typeface.NORMAL));
				
				// The size is set in dip after dividing by density, which gives back the stored
				// value in pixels. With density 2.0, a size of 25 becomes 12.5 dip and is drawn as
				// 25 px.
				float scale = m_activity.getResources().getDisplayMetrics().density;
				if(m_fontSizeMap.containsKey(target))
					pEditText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, m_fontSizeMap.get(target) / scale);
				else
					pEditText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, m_defaultFontSize / scale);
				
				// LengthFilter caps how many characters the field accepts, both from typing and
				// from setText. With no stored value the cap is 200.
				if(m_maxWordsMap.containsKey(target)) {
					InputFilter[] FilterArray = new InputFilter[1];
					FilterArray[0] = new InputFilter.LengthFilter(m_maxWordsMap.get(target));
					
					pEditText.setFilters(FilterArray);
				}
				else {
					InputFilter[] FilterArray = new InputFilter[1];
					FilterArray[0] = new InputFilter.LengthFilter(m_defaultMaxWords);
					
					pEditText.setFilters(FilterArray);
				}
				
				// SetPlaceHolder fills both maps together, so a hint is set whenever one was
				// stored for this target.
				if(m_placeHolderMap.containsKey(target) && m_placeHolderColorMap.containsKey(target)) {
					pEditText.setHint(m_placeHolderMap.get(target));
					pEditText.setHintTextColor(m_placeHolderColorMap.get(target));
				}
				
				KeyboardListener listener = new KeyboardListener();
				pEditText.setOnKeyListener(listener);
				// A transparent background and the zero padding set below keep the text exactly
				// inside the given rectangle, drawn over the app's own view.
				pEditText.setBackgroundColor(Color.TRANSPARENT);
				
				RelativeLayout.LayoutParams params =
				        new RelativeLayout.LayoutParams(width, height);
		        params.leftMargin = x;
		        params.topMargin = y;
		        
		        m_keyboardLayer.addView(pEditText, params);
		        pEditText.setPadding(0, 0, 0, 0);
		        // The field is registered last, and on the UI thread, so calls posted after
		        // CreateKeyboard find it.
		        m_keyboardMap.put(target, pEditText);
			}
		});
	}
	
	public void RemoveKeyboard(int target) {
		LogMgr.LogDebug(LogTag, "RemoveJavaKeyboard-> " + target);
		
		m_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Checked on the UI thread, after the runnable of an earlier CreateKeyboard.
				if(m_keyboardMap.containsKey(target) == false)
					return;
				
				m_keyboardLayer.removeView(m_keyboardMap.remove(target));
				
				// The placeholder entries are kept. A later CreateKeyboard for this target picks up
				// the same placeholder.
				m_fontNameMap.remove(target);
				m_fontSizeMap.remove(target);
				m_maxWordsMap.remove(target);
			}
		});
	}
	
	/**
	 * Posted like the other setters, so it runs after a CreateKeyboard posted earlier. The text
	 * still passes through the field's length filter.
	 */
	public void SetString(int target, String str) {
		m_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(m_keyboardMap.containsKey(target)) {
					m_keyboardMap.get(target).setText(str);
					
					LogMgr.LogDebug(LogTag, "SetString-> " + target + ", " + str);
				}
			}
		});
	}
	
	/**
	 * Builds an opaque colour from r, g and b, each expected in the range 0 to 255.
	 */
	public void SetTextColor(int target, int r, int g, int b) {
		m_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(m_keyboardMap.containsKey(target)) {
					m_keyboardMap.get(target).setTextColor(Color.rgb(r, g, b));
					
					LogMgr.LogDebug(LogTag, "SetTextColor-> " + target + ", ( " + r + ", " + g + ", " + b + " )");
				}
			}
		});
	}
	
	/**
	 * Only stores the settings, without going to the UI thread. They take effect when
	 * CreateKeyboard next builds this target, not on a field that already exists, and
	 * RemoveKeyboard drops them.
	 */
	public void SetTextStyle(int target, String fontName, float fontSize, int maxWords) {
		m_fontNameMap.put(target, fontName);
		m_fontSizeMap.put(target, fontSize);
		m_maxWordsMap.put(target, maxWords);
		
		LogMgr.LogDebug(LogTag, "SetTextStyle-> target:" + target
				+ ", fontName:" + fontName
				+ ", fontSize:" + fontSize
				+ ", maxWords:" + maxWords);
	}
	
	/**
	 * The password input type makes the keyboard treat input as a password, and the transformation
	 * masks the shown characters.
	 */
	public void SetTextIsSecure(int target) {
		m_activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if(m_keyboardMap.containsKey(target)) {
					m_keyboardMap.get(target).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
					m_keyboardMap.get(target).setTransformationMethod(PasswordTransformationMethod.getInstance());
					
					LogMgr.LogDebug(LogTag, "SetTextIsSecure-> " + target);
				}
			}
		});
	}
	
	/**
	 * Reads the field directly on the calling thread rather than through runOnUiThread, so it
	 * returns at once. An unknown target, or one whose CreateKeyboard runnable has not run yet,
	 * gives an empty string.
	 */
	public String GetText(int target) {
		String Text = "";
		
		if(m_keyboardMap.containsKey(target)) {
			Text = m_keyboardMap.get(target).getText().toString();
			
			// the field may hold a password, so only its length is logged
			LogMgr.LogDebug(LogTag, "GetText-> " + target + ": length " + Text.length());
		}
		
		return Text;
	}
	
	/**
	 * Replaces the field's layout params with a new pixel rectangle, in the same form
	 * CreateKeyboard uses.
	 */
	public void ChangeTextArea(int target, int x, int y, int width, int height) {
		m_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(m_keyboardMap.containsKey(target)) {
					RelativeLayout.LayoutParams params =
					        new RelativeLayout.LayoutParams(width, height);
			        params.leftMargin = x;
			        params.topMargin = y;
			        
			        m_keyboardLayer.updateViewLayout(m_keyboardMap.get(target), params);
			        
					LogMgr.LogDebug(LogTag, "ChangeTextArea-> " + target + ": ( " + x + ", " + y + ", " + width + ", " + height + " )");
				}
			}
		});
	}
	
	/**
	 * Hides the soft keyboard for the window holding this field. The field keeps its text and
	 * stays in the layer.
	 */
	public void CloseKeyboard(int target) {
		m_activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if(m_keyboardMap.containsKey(target)) {
					InputMethodManager inputMgr = (InputMethodManager)m_activity.getSystemService(Context.INPUT_METHOD_SERVICE);
					inputMgr.hideSoftInputFromWindow(m_keyboardMap.get(target).getWindowToken(), 0); //强制隐藏键盘
					
					LogMgr.LogDebug(LogTag, "CloseKeyboard-> " + target);
				}
			}
		});
	}
	
	/**
	 * setFocusable(true) comes first because requestFocus does nothing on a view that cannot take
	 * focus.
	 */
	public void SetFocus(int target) {
		m_activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if(m_keyboardMap.containsKey(target)) {
					m_keyboardMap.get(target).setFocusable(true);
					m_keyboardMap.get(target).requestFocus();
					
					LogMgr.LogDebug(LogTag, "SetFocus-> " + target);
				}
			}
		});
	}
	
	/**
	 * GONE rather than INVISIBLE, so a hidden field also takes no room in the layer's layout.
	 */
	public void SetIsVisible(int target, boolean isVisible) {
		m_activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if(m_keyboardMap.containsKey(target)) {
					if(isVisible)
						m_keyboardMap.get(target).setVisibility(View.VISIBLE);
					else
						m_keyboardMap.get(target).setVisibility(View.GONE);
					
					LogMgr.LogDebug(LogTag, "SetIsVisible-> " + target + ": " + isVisible);
				}
			}
		});
	}
	
	/**
	 * Replaces the field's input type with the number class, so the keyboard offers digits.
	 */
	public void UseNumberType(int target) {
		m_activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if(m_keyboardMap.containsKey(target)) {
					m_keyboardMap.get(target).setInputType(InputType.TYPE_CLASS_NUMBER);
					
					LogMgr.LogDebug(LogTag, "UserNumberType-> " + target);
				}
			}
		});
	}
	
	/**
	 * Only stored, like SetTextStyle, and applied at the next CreateKeyboard for this target. The
	 * colour is opaque RGB.
	 */
	public void SetPlaceHolder(int target, String placeHolder, int r, int g, int b) {
		LogMgr.LogDebug(LogTag, "SetPlaceHolder-> " + target + ": " + placeHolder);
		
		m_placeHolderMap.put(target, placeHolder);
		m_placeHolderColorMap.put(target, Color.rgb(r, g, b));
	}
	
	/**
	 * Static entry points that forward to the singleton through GetInstance, which creates it on
	 * first use. isMultiLine is an int here: only 1 gives a multi-line field, and any other value
	 * gives a single-line one.
	 */
	public static void CreateJavaKeyboard(int target, int x, int y, int width, int height, int isMultiLine) {
		
		boolean isMulti;
		if(isMultiLine == 1)
			isMulti = true;
		else
			isMulti = false;
		
		KeyboardMgr.GetInstance().CreateKeyboard(target, x, y, width, height, isMulti);
	}
	
	public static void RemoveJavaKeyboard(int target) {
		KeyboardMgr.GetInstance().RemoveKeyboard(target);
	}
	
	public static void SetStringWithJavaKeyboard(int target, String str) {
		KeyboardMgr.GetInstance().SetString(target, str);
	}
	
	public static void SetTextColorWithJavaKeyboard(int target, int r, int g, int b) {
		KeyboardMgr.GetInstance().SetTextColor(target, r, g, b);
	}
	
	public static void SetTextStyleWithJavaKeyboard(int target, String fontName, float fontSize, int maxWords) {
		KeyboardMgr.GetInstance().SetTextStyle(target, fontName, fontSize, maxWords);
	}
	
	public static void SetTextIsSecureWithJavaKeyboard(int target) {
		KeyboardMgr.GetInstance().SetTextIsSecure(target);
	}
	
	/**
	 * The only wrapper that returns a value. Like GetText, it reads on the calling thread.
	 */
	public static String GetTextWithJavaKeyboard(int target) {
		return KeyboardMgr.GetInstance().GetText(target);
	}
	
	public static void ChangeTextAreaWithJavaKeyboard(int target, int x, int y, int width, int height) {
		KeyboardMgr.GetInstance().ChangeTextArea(target, x, y, width, height);
	}
	
	public static void CloseKeyboardWithJavaKeyboard(int target) {
		KeyboardMgr.GetInstance().CloseKeyboard(target);
	}
	
	public static void SetFocusWithJavaKeyboard(int target) {
		KeyboardMgr.GetInstance().SetFocus(target);
	}
	
	public static void SetIsVisibleWithJavaKeyboard(int target, boolean isVisible) {
		KeyboardMgr.GetInstance().SetIsVisible(target, isVisible);
	}
	
	public static void UseNumberTypeWithJavaKeyboard(int target) {
		KeyboardMgr.GetInstance().UseNumberType(target);
	}
	
	public static void SetPlaceHolderWithJavaKeyboard(int target, String placeHolder, int r, int g, int b) {
		KeyboardMgr.GetInstance().SetPlaceHolder(target, placeHolder, r, g, b);
	}
	
	/**
	 * An inner class, so it can reach m_activity for the input method service.
	 */
	class KeyboardListener implements View.OnKeyListener {  
		  
		@Override  
		public boolean onKey(View v, int keyCode, KeyEvent event) {  
			// Acting only on ACTION_DOWN keeps one key press from being handled twice, since each
			// press also sends ACTION_UP.
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				LogMgr.LogDebug(LogTag, "keyCode-> " + keyCode);
				
				if (keyCode == KeyEvent.KEYCODE_ENTER) {  
					InputMethodManager inputMgr = (InputMethodManager)m_activity.getSystemService(Context.INPUT_METHOD_SERVICE);
					inputMgr.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
				}  
			}

			// Returning false leaves the event unconsumed, so the EditText still handles every key
			// itself, Enter included.
			return false;
		}  
	}
}
