/*
 * Builds and shows a full-screen PopupWindow holding a numeric keypad for password entry, and
 * gives its ten digit keys a fresh random order of 0 to 9 on each show. show(text) hides the
 * system soft keyboard, builds the whole view tree in code, seeds a non-focusable password
 * EditText with text and caps it at maxLength characters. It also gives each key a click listener
 * constructed with this. listener, inputText, inputField, popupWindow and the digit buttons are
 * package-private, so those same-package listener classes can see them. setAnchorView must be
 * called before show to affect placement.
 */
package com.fentenix.fastpay.keyboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.KouDai.Game.jysh.R;
import com.fentenix.fastpay.util.DensityUtil;

import java.lang.reflect.Method;
import java.security.SecureRandom;
import java.util.Random;

public final class SecureKeyboard{
	KeyListener listener;
	/**
	 * The Editable behind inputField, fetched in show after the text is set.
	 */
	Editable inputText;
	EditText inputField;
	/**
	 * Initial field content; show overwrites it with its argument before building the view.
	 */
	private String text;
	/**
	 * Fixed at 3 by the constructor and applied to inputField as a LengthFilter in show.
	 */
	private int maxLength;
	private String hint;
	private Activity activity;
	private View rootView;
	PopupWindow popupWindow;
	/**
	 * When null, show places the popup on the first child of the activity's content view instead.
	 */
	private View anchorView;
	Button digit1Button, digit2Button, digit3Button, digit4Button, digit5Button, digit6Button, digit7Button, digit8Button, digit9Button, digit0Button;
	private Button deleteButton;
	private Button confirmButton;
	private Button clearButton;
	String hintText;
	
    /**
     * Returns a random permutation of 0 to 9 by redrawing from SecureRandom until a value not yet
     * in the array appears. The array starts as zeros, so a drawn 0 always matches and is redrawn.
     * The exception is the first drawn 0: it ends that slot's loop without a write, which leaves
     * the slot at its default 0, and once stops this from happening twice. Example: draws 5, 0, 5,
     * 8 give [5, 0, 8, ...], with the second 5 rejected.
     */
    private static int[] shuffleDigits() {
        Random rand = new SecureRandom(); //instance of random class
        int numbers[] = new int[10]; //required number
        boolean once = true; // 0 is already in the array by default, so it is taken only once
        boolean unique = false;
        int curr;

        for (int i = 0; i < 10; i++) {
            boolean found = true;
            while (found) {
               curr = rand.nextInt(10);
               if ((curr == 0) && once) {
            	   once = false;
            	   found = false;
               }
               // Every slot is scanned, unfilled ones included; unique ends true only if no slot
               // equals curr.
               for(int n : numbers)
               {
                  if(curr == n)
                  {
                      unique = false;
                      break;
                  }
                  unique = true;
               }
               if (unique)
               {
                 numbers[i] = curr; 
                 // Leaves the while at once; found is cleared only in the zero case.
                 break;
               }
             }
        }

        return numbers;
    }

    /**
     * hintText must be non-null, since show calls hint.length().
     */
    public SecureKeyboard(Activity activity, String hintText) {
        this.text = new String();
        this.activity = activity;
        this.hint = hintText;
        maxLength = 3;
    }
    
    /**
     * Read only in show, so it affects the next call, not a popup already on screen.
     */
    public final void setAnchorView(View anchorView){
    	this.anchorView=anchorView;
    }

    public final void setKeyListener(KeyListener keyListener){
    	this.listener=keyListener;
    }

    /**
     * Each call builds a new view tree and PopupWindow and stores them in the fields. text must be
     * non-null, since its length is read.
     */
    public final void show(String text){
    	this.text=text;
        // 如果软载入并且处于打开状态就关闭
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        View focusView = activity.getCurrentFocus();
        // With nothing focused there is no view to take a window token from, so the step is
        // skipped.
        if (focusView != null) {
            imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
        }
        // The keypad panel is a vertical LinearLayout of title, password field and four key rows.
        // ALIGN_PARENT_BOTTOM pins it to the bottom of the full-screen RelativeLayout built later.
        LinearLayout layout = new LinearLayout(activity);  
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
        		LinearLayout.LayoutParams.MATCH_PARENT, 
        		LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Margins and padding are raw pixels, while the corner radius and stroke width below come
        // from DensityUtil.dipToPx.
        layoutParams.setMargins(24, 0, 24, 24);
        ViewGroup.LayoutParams btnlayoutParams = new ViewGroup.LayoutParams(
        		LinearLayout.LayoutParams.MATCH_PARENT, 
        		LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.setPadding(10, 10, 10, 10);
        layout.setLayoutParams(layoutParams);
        layout.setOrientation(LinearLayout.VERTICAL);
        
        // 设置背景圆角
        int[] colors = { Color.parseColor("#91979c"),
                Color.parseColor("#697076"), Color.parseColor("#2d343c") };
        float radius = DensityUtil.dipToPx(6, activity);
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                colors);
        gd.setShape(GradientDrawable.RECTANGLE);
        int strokeWidth = DensityUtil.dipToPx(1, activity);
        int strokeColor = Color.parseColor("#212a37");
        gd.setStroke(strokeWidth, strokeColor);
        gd.setCornerRadius(radius);
        layout.setBackgroundDrawable(gd);
        TextView tv = new TextView(activity);
        tv.setText("一键支付安全键盘"); 
        tv.setTextSize(20f);
        tv.setTextColor(Color.parseColor("#d4dce3"));
        tv.setPadding(5, 5, 3, 3); 
        layout.addView(tv, new LinearLayout.LayoutParams(
        		LinearLayout.LayoutParams.MATCH_PARENT, 
        		LinearLayout.LayoutParams.WRAP_CONTENT));
        
        // The id set on each view here is what lets show find it again through
        // rootView.findViewById further down.
        EditText passwordField = new EditText(activity); 
    	passwordField.setHint("请输入密码");
    	passwordField.setId(R.string.valid_date);
    	passwordField.setSingleLine(true);
    	passwordField.setTextSize(16f);
        passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        layout.addView(passwordField, new LinearLayout.LayoutParams(
        		LinearLayout.LayoutParams.MATCH_PARENT, 
        		LinearLayout.LayoutParams.WRAP_CONTENT));
        // Row params set here are replaced when the rows are added to the panel with
        // keysLayoutParams.
        LinearLayout middleLayout = new LinearLayout(activity);
        ViewGroup.LayoutParams keysLayoutParams = new ViewGroup.LayoutParams(
        		LinearLayout.LayoutParams.MATCH_PARENT, 
        		LinearLayout.LayoutParams.WRAP_CONTENT);
        middleLayout.setLayoutParams(btnlayoutParams);
        middleLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout middleLayout2 = new LinearLayout(activity);
        middleLayout2.setLayoutParams(btnlayoutParams);
        middleLayout2.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout middleLayout3 = new LinearLayout(activity);
        middleLayout3.setLayoutParams(btnlayoutParams);
        middleLayout3.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout middleLayout4 = new LinearLayout(activity);
        middleLayout4.setLayoutParams(btnlayoutParams);
        middleLayout4.setOrientation(LinearLayout.HORIZONTAL);
        
        //password keys
        digit0Button = new Button(activity);
        digit0Button.setId(R.string.bank_card_psw);
        digit0Button.setText("0");
        digit0Button.setTextSize(20f);
        digit0Button.setBackgroundDrawable(ButtonDrawables.digitKeyBackground(activity));
        // Zero width with weight 1 splits a row equally among its keys, and this one params object
        // is shared by all ten digit keys.
        LinearLayout.LayoutParams keysWeightLayoutParams = new LinearLayout.LayoutParams(
        		0,
        		LinearLayout.LayoutParams.WRAP_CONTENT);
        keysWeightLayoutParams.weight = 1.0f;
        keysWeightLayoutParams.setMargins( 3, 3, 3, 3);
        middleLayout.addView(digit0Button, keysWeightLayoutParams);
        digit1Button = new Button(activity);
        digit1Button.setId(R.string.app_name);
        digit1Button.setText("1");
        digit1Button.setTextSize(20f);
        digit1Button.setBackgroundDrawable(ButtonDrawables.digitKeyBackground(activity));
        middleLayout.addView(digit1Button,keysWeightLayoutParams);
        digit2Button = new Button(activity);
        digit2Button.setId(R.string.img);
        digit2Button.setText("2");
        digit2Button.setTextSize(20f);
        digit2Button.setBackgroundDrawable(ButtonDrawables.digitKeyBackground(activity));
        middleLayout.addView(digit2Button,keysWeightLayoutParams);
        digit3Button = new Button(activity);
        digit3Button.setId(R.string.app_title);
        digit3Button.setText("3");
        digit3Button.setTextSize(20f);
        digit3Button.setBackgroundDrawable(ButtonDrawables.digitKeyBackground(activity));
        middleLayout.addView(digit3Button,keysWeightLayoutParams);
        
        digit4Button = new Button(activity);
        digit4Button.setId(R.string.Cancel);
        digit4Button.setText("4");
        digit4Button.setTextSize(20f);
        digit4Button.setBackgroundDrawable(ButtonDrawables.digitKeyBackground(activity));
        digit5Button = new Button(activity);
        digit5Button.setId(R.string.exit_success);
        digit5Button.setText("5");
        digit5Button.setTextSize(20f);
        digit5Button.setBackgroundDrawable(ButtonDrawables.digitKeyBackground(activity));
        digit6Button = new Button(activity);
        digit6Button.setId(R.string.bank_or_mobile_no_null);
        digit6Button.setText("6");
        digit6Button.setTextSize(20f);
        digit6Button.setBackgroundDrawable(ButtonDrawables.digitKeyBackground(activity));
        digit7Button = new Button(activity);
        digit7Button.setId(R.string.card_info);
        digit7Button.setText("7");
        digit7Button.setTextSize(20f);
        digit7Button.setBackgroundDrawable(ButtonDrawables.digitKeyBackground(activity));
        middleLayout2.addView(digit4Button, keysWeightLayoutParams);
        middleLayout2.addView(digit5Button, keysWeightLayoutParams);
        middleLayout2.addView(digit6Button, keysWeightLayoutParams);
        middleLayout2.addView(digit7Button, keysWeightLayoutParams);
        
        digit8Button = new Button(activity);
        digit8Button.setId(R.string.bank_name);
        digit8Button.setText("8");
        digit8Button.setTextSize(20f);
        digit8Button.setBackgroundDrawable(ButtonDrawables.digitKeyBackground(activity));
        digit9Button = new Button(activity);
        digit9Button.setId(R.string.card_no);
        digit9Button.setText("9");
        digit9Button.setTextSize(20f);
        digit9Button.setBackgroundDrawable(ButtonDrawables.digitKeyBackground(activity));
        deleteButton = new Button(activity);
        deleteButton.setId(R.string.card_type);
        deleteButton.setText("删除");
        deleteButton.setTextSize(20f);
        deleteButton.setBackgroundDrawable(ButtonDrawables.functionKeyBackground(activity));
        middleLayout3.addView(digit8Button, keysWeightLayoutParams);
        middleLayout3.addView(digit9Button, keysWeightLayoutParams);
        // Weight 2 makes delete, clear and confirm twice a digit key's width, so every row totals
        // four units: four digits, two digits plus delete, or clear plus confirm.
        LinearLayout.LayoutParams wideKeysWeightLayoutParams = new LinearLayout.LayoutParams(
        		0,
        		LinearLayout.LayoutParams.WRAP_CONTENT);
        wideKeysWeightLayoutParams.weight = 2.0f;
        wideKeysWeightLayoutParams.setMargins(3, 3, 3, 3);
        middleLayout3.addView(deleteButton, wideKeysWeightLayoutParams);
        
        clearButton = new Button(activity);
        clearButton.setId(R.string.pay_amount_tip);
        clearButton.setText("清空");
        clearButton.setTextSize(20f);
        clearButton.setBackgroundDrawable(ButtonDrawables.functionKeyBackground(activity));      
        confirmButton = new Button(activity);
        confirmButton.setId(R.string.pay_amount);
        confirmButton.setText("确定");
        confirmButton.setTextSize(20f);
        confirmButton.setBackgroundDrawable(ButtonDrawables.functionKeyBackground(activity));      
        middleLayout4.addView(clearButton, wideKeysWeightLayoutParams);
        middleLayout4.addView(confirmButton, wideKeysWeightLayoutParams);

        layout.addView(middleLayout, keysLayoutParams);
        layout.addView(middleLayout2, keysLayoutParams);
        layout.addView(middleLayout3, keysLayoutParams);
        layout.addView(middleLayout4, keysLayoutParams);
        // Full-screen container. The panel keeps the RelativeLayout params set on it earlier, so
        // its bottom rule takes effect here.
        RelativeLayout mainLayout = new RelativeLayout(activity);
        RelativeLayout.LayoutParams mainLayoutParams = new RelativeLayout.LayoutParams(
        		LinearLayout.LayoutParams.MATCH_PARENT, 
        		LinearLayout.LayoutParams.MATCH_PARENT);
        mainLayout.setBackgroundDrawable(ButtonDrawables.overlayBackground());
        mainLayout.addView(layout);
        rootView=mainLayout;

        // The tree is not attached to any window yet, but findViewById still searches it from
        // rootView down.
        inputField = rootView.findViewById(R.string.valid_date);
        // Not focusable, so touches do not start editing with the system keyboard.
        inputField.setFocusable(false);
      	// For an empty text the field stays blank; otherwise the caret is put after the last
      	// character.
      	if (text.length() > 0)  {
      		inputField.setText(text);
      		inputField.setSelection(text.length());
      	}

     	// From here on, LengthFilter trims any edit that would take the field past maxLength
     	// characters.
     	inputField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});

       	try {
      	    Method setShowSoftInputOnFocus = inputField.getClass().getMethod("setShowSoftInputOnFocus",
      	                                             boolean.class);
      	    setShowSoftInputOnFocus.setAccessible(true);
      	    // Passing false keeps the system keyboard from opening even if the field gains focus.
      	    setShowSoftInputOnFocus.invoke(inputField, false);
      	} catch (Exception e) {
      		// the method is not available on every platform version
      	}
        // Fetched after setText, since setText installs a new Editable and an earlier reference
        // would no longer be the field's text.
        inputText = inputField.getEditableText();
        // A non-empty hint replaces the default hint given when the field was created.
        if (hint.length() != 0) {
        	inputField.setHint(hint);
        }
      
      	// These lookups return the Button objects created above, matched by the ids set on them.
      	digit0Button = rootView.findViewById(R.string.bank_card_psw); 
      	digit1Button = rootView.findViewById(R.string.app_name); 
      	digit2Button = rootView.findViewById(R.string.img); 
      	digit3Button = rootView.findViewById(R.string.app_title); 
      	digit4Button = rootView.findViewById(R.string.Cancel); 
      	digit5Button = rootView.findViewById(R.string.exit_success); 
      	digit6Button = rootView.findViewById(R.string.bank_or_mobile_no_null); 
      	digit7Button = rootView.findViewById(R.string.card_info); 
      	digit8Button = rootView.findViewById(R.string.bank_name); 
      	digit9Button = rootView.findViewById(R.string.card_no); 
        deleteButton = rootView.findViewById(R.string.card_type); 
      	clearButton = rootView.findViewById(R.string.pay_amount_tip);
      	confirmButton = rootView.findViewById(R.string.pay_amount);

      	// Each listener is tied to its button object, not to a digit; the labels are reassigned
      	// just below.
      	digit0Button.setOnClickListener(new Digit0ClickListener(this));
      	digit1Button.setOnClickListener(new Digit1ClickListener(this));
      	digit2Button.setOnClickListener(new Digit2ClickListener(this));
      	digit3Button.setOnClickListener(new Digit3ClickListener(this));
      	digit4Button.setOnClickListener(new Digit4ClickListener(this));
      	digit5Button.setOnClickListener(new Digit5ClickListener(this));
      	digit6Button.setOnClickListener(new Digit6ClickListener(this));
      	digit7Button.setOnClickListener(new Digit7ClickListener(this));
      	digit8Button.setOnClickListener(new Digit8ClickListener(this));
      	digit9Button.setOnClickListener(new Digit9ClickListener(this));
      	deleteButton.setOnClickListener(new DeleteClickListener(this));
      	clearButton.setOnClickListener(new ClearClickListener(this));
      	confirmButton.setOnClickListener(new ConfirmClickListener(this));

      	// Slot k of the permutation labels digitkButton, so with num starting [3, 7, ...] the
      	// top-left key shows 3 and the next one 7.
      	int[] num = shuffleDigits();
      	digit0Button.setText("" + num[0]);
      	digit1Button.setText("" + num[1]);
      	digit2Button.setText("" + num[2]);
      	digit3Button.setText("" + num[3]);
      	digit4Button.setText("" + num[4]);
      	digit5Button.setText("" + num[5]);
      	digit6Button.setText("" + num[6]);
      	digit7Button.setText("" + num[7]);
      	digit8Button.setText("" + num[8]);
      	digit9Button.setText("" + num[9]);
      	
      	// The width and height of the default display size the popup to the whole screen.
      	Display disp = activity.getWindowManager().getDefaultDisplay();

        // The final true makes the popup focusable, so it takes input focus while it is shown.
        popupWindow = new PopupWindow(rootView, disp.getWidth(), 
        		disp.getHeight(), true);
        popupWindow.setBackgroundDrawable(ButtonDrawables.overlayBackground());
        if (anchorView != null) {
            // The anchor only supplies a window token; the popup's content is offset 120 px from
            // the screen's left and bottom edges.
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM|Gravity.LEFT, 120, 120);
        } else{
        	// Requires that the activity's content view already has a child, which becomes the
        	// parent for placement.
        	ViewGroup root = activity.findViewById(android.R.id.content);
        	View contentView = root.getChildAt(0);
            popupWindow.showAtLocation(contentView, Gravity.BOTTOM|Gravity.LEFT, 0,
                    0);        	
        }
        popupWindow.update();
    } 
}
