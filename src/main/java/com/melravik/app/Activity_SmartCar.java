/*
 * Runs a purchase dialog for one product passed in the launching intent, where the user picks a
 * purchase count and an installment count and gets both back as a RESULT_OK intent. onCreate reads
 * the product, seeds purchaseCount through initPurchaseCount and fills the texts. It then enables
 * quick-select buttons and, based on login and first-recharge preferences, may show a guide image
 * and highlight labels. Every tap goes through onClick, which keeps purchaseCount, countInput and
 * rateText in step. changeCount turns whatever is typed into a multiple of step no lower than
 * step. The rate shown is purchaseCount divided by product.zong_renshu, as a percentage rounded
 * down.
 */
package com.melravik.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melravik.app.config.AppConfig;
import com.melravik.app.config.OrderStatusUtil;
import com.melravik.app.model.VOProduct;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.bravoza.lib.utils.PrefsUtil;

import java.math.RoundingMode;
import java.text.DecimalFormat;

@SuppressLint("ClickableViewAccessibility")
public class Activity_SmartCar extends Activity implements View.OnClickListener {
	
	/**
	 * backgroundLayout dismisses the dialog when tapped; bodyLayout also gets this listener but
	 * onClick has no case for it, so taps inside the body are consumed there and do not reach the
	 * dismissing background.
	 */
	LinearLayout backgroundLayout,bodyLayout;
	
	Button confirmButton;
	
	private TextView quickSelectButton1,quickSelectButton2,quickSelectButton4,quickSelectButton3;
	
	/**
	 * Replaced in onCreate by the product from the intent extras; this default instance is only a
	 * placeholder until then.
	 */
	private VOProduct product = new VOProduct();
	/**
	 * Kept equal to the number shown in countInput and returned to the caller as the "count"
	 * extra.
	 */
	private int purchaseCount = 1;
	/**
	 * Ranges from 1 to maxInstallments and is returned as the "qishu" extra.
	 */
	private int installmentCount = 1;
	
	private ImageView productImage;
	private TextView titleText, totalText, remainingText;

	/**
	 * Fraction from 0 upward, for example 5 / 200 = 0.025, shown as "2.50%".
	 */
	double winRate;
	private ImageButton cutButton, addButton, closeButton;
	private EditText installmentInput;
	private Button installmentCutButton, installmentAddButton;
	EditText countInput;
	TextView rateText;
	/**
	 * Parsed from product.increasing_price; it is both the amount added or removed per tap and the
	 * smallest allowed count.
	 */
	int step = 1;
	/**
	 * Set by changeCount when the typed text is empty or cannot be parsed as an int.
	 */
	boolean inputInvalid = false;

	boolean pendingFlag = false;
    /**
     * Parsed from product.support_duoqi and used as the upper bound when adding installments.
     */
    int maxInstallments;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ADJUST_RESIZE shrinks the window when the keyboard opens, so the global layout listener
		// sees the change; STATE_HIDDEN keeps the keyboard closed on entry.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
				| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.activity_smart_car);
		
        // The caller must put the VOProduct under its class name; increasing_price and
        // support_duoqi must be integer strings, or parseInt throws and onCreate fails.
        this.product = (VOProduct) getIntent().getExtras().getSerializable(VOProduct.class.getName());  
        this.step = Integer.parseInt(product.increasing_price);
        this.maxInstallments = Integer.parseInt(product.support_duoqi);
        
        productImage = (ImageView) findViewById(R.id.image);
        backgroundLayout = (LinearLayout) findViewById(R.id.LinearLayout1);
        backgroundLayout.setOnClickListener(this);
        bodyLayout = (LinearLayout) findViewById(R.id.LinearLayout3);
        bodyLayout.setOnClickListener(this);
        confirmButton = (Button) findViewById(R.id.button_ok);
        confirmButton.setOnClickListener(this);
        quickSelectButton1 = (TextView) findViewById(R.id.btn1);
        quickSelectButton1.setOnClickListener(this);
        quickSelectButton2 = (TextView) findViewById(R.id.btn2);
        quickSelectButton2.setOnClickListener(this);
        quickSelectButton3 = (TextView) findViewById(R.id.btn3);
        quickSelectButton3.setOnClickListener(this);
        quickSelectButton4 = (TextView) findViewById(R.id.btn4);
        quickSelectButton4.setOnClickListener(this);
        
        closeButton = (ImageButton) findViewById(R.id.button_close);
        closeButton.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.text_title);
        totalText = (TextView) findViewById(R.id.text_zongxu);
        remainingText = (TextView) findViewById(R.id.text_shengyu);
        cutButton = (ImageButton) findViewById(R.id.btn_cut);
        cutButton.setOnClickListener(this);
        addButton = (ImageButton) findViewById(R.id.btn_add);
        addButton.setOnClickListener(this);
        countInput = (EditText) findViewById(R.id.edt_count);
        

        //添加首次出现引导层 start
        final ImageView smartGlideImage = (ImageView) findViewById(R.id.smart_glide_image);
        // Hidden by default; the Picasso callbacks below receive this view.
        smartGlideImage.setVisibility(View.GONE);
        
        // An empty uid is treated as logged out. The guide image loads for logged-out users, or
        // for logged-in users whose "user.first_recharge" is "1", and only when a guide URL is
        // stored.
        final String userId = PrefsUtil.getPrefString(BaseApplication.getInstance().getAppContext(),"user.uid");
        final String thumb =  PrefsUtil.getPrefString(this,"voApplication.firstGoGuideimg");
        if(userId.equals("")) { //未登录
            if (!TextUtils.isEmpty(thumb)) {
            	Picasso.with(this).load(thumb).placeholder(R.drawable.loading_white).error(R.drawable.noimage)
    				.into(smartGlideImage, new SmartCarImageLoadCallback(this, smartGlideImage));
            }
        } else {
            String user_first_recharge = PrefsUtil.getPrefString(this, "user.first_recharge");
            if (!TextUtils.isEmpty(user_first_recharge) && user_first_recharge.equals("1")) {
                if (!TextUtils.isEmpty(thumb)) {
                	Picasso.with(this).load(thumb).placeholder(R.drawable.loading_white).error(R.drawable.noimage)
						.into(smartGlideImage, new SmartCarThumbLoadCallback(this,smartGlideImage));
                }
            }
        }
        //添加首次出现引导层 end
        
        installmentCutButton = (Button) findViewById(R.id.btn_qishu_cut);
        installmentCutButton.setOnClickListener(this);
        installmentAddButton = (Button) findViewById(R.id.btn_qishu_add);
        installmentAddButton.setOnClickListener(this);
        installmentInput = (EditText) findViewById(R.id.edt_qishu_count);
        rateText = (TextView) findViewById(R.id.text_jilv);
        // Must run before countInput is filled and winRate is computed, because both read
        // purchaseCount.
        this.initPurchaseCount(product.pid);
        
        countInput.setText(purchaseCount + "");
        
        countInput.setSelection(countInput.getText().length()); //光标移动到文本最后
        
        countInput.setOnClickListener(new SmartCarSelectAllClick(this));

		String imgUrl = product.thumb;
		// The stored thumb is turned into a full URL by AppConfig before loading.
		imgUrl = AppConfig.getFullImageUrl(imgUrl);
		
		Picasso.with(this).load(imgUrl).placeholder(R.drawable.loading)
                    .error(R.drawable.noimage).into(productImage);
        
        // Registers a layout listener on the content root; with ADJUST_RESIZE it fires again
        // whenever the keyboard changes the window size.
        addLayoutListener();
        
        installmentInput.setText(installmentCount + "");
        titleText.setText(Html.fromHtml(product.title));
        totalText.setText(Html.fromHtml("总需&nbsp;" + product.zong_renshu
                + "&nbsp;人次"));
        // The value after the label is wrapped in a font tag so it shows in orange.
        remainingText.setText(Html.fromHtml("剩余&nbsp;<font color = '#ff751c'>"
                + product.shengyu_renshu + "</font>&nbsp;人次"));
        // The int is cast to double before dividing, so 10 / 400 gives 0.025 rather than 0.
        // RoundingMode.DOWN truncates, so 1 / 3 shows "33.33%". A zong_renshu of "0" yields
        // Infinity instead of an exception.
        winRate = (double) purchaseCount / Integer.parseInt(product.zong_renshu);
        DecimalFormat df = new DecimalFormat("0.00%");
        df.setRoundingMode(RoundingMode.DOWN);
        rateText.setText("" + df.format(winRate));

        // The same support_duoqi value that set maxInstallments also locks the installment field
        // when it is "0".
        if (product.support_duoqi.equals("0")) {
            installmentInput.setClickable(false);
        }

		
		// Each of the three quick buttons shows its product value when it is present and not "0".
		// It is enabled only if that value does not exceed shengyu_renshu, so "20" against "15" is
		// disabled. A missing or "0" value leaves the layout text and disables the button. btn4 is
		// not configured here.
		if(product.button1 != null && !product.button1.equals("0"))
		{
			quickSelectButton1.setText(product.button1);
			
			if(Integer.parseInt(product.button1) <= Integer.parseInt(product.shengyu_renshu)){
				quickSelectButton1.setEnabled(true);
			}else{
				quickSelectButton1.setEnabled(false);
			}
		}
		else
		{
			quickSelectButton1.setEnabled(false);
		}
		
		
		if(product.button2 != null && !product.button2.equals("0"))
		{
			quickSelectButton2.setText(product.button2);
			
			if(Integer.parseInt(product.button2) <= Integer.parseInt(product.shengyu_renshu)){
				quickSelectButton2.setEnabled(true);
			}else{
				quickSelectButton2.setEnabled(false);
			}
		}
		else
		{
			quickSelectButton2.setEnabled(false);
		}
		
		
		if(product.button3 != null && !product.button3.equals("0"))
		{
			quickSelectButton3.setText(product.button3);
			
			if(Integer.parseInt(product.button3) <= Integer.parseInt(product.shengyu_renshu)){
				quickSelectButton3.setEnabled(true);
			}else{
				quickSelectButton3.setEnabled(false);
			}
		}
		else
		{
			quickSelectButton3.setEnabled(false);
		}
		
		
        //处理首按黄条引导
        String guide = PrefsUtil.getPrefString(this, "voApplication.firstGoNum");
        
        if (userId.equals("")) { //未登录
            if (!TextUtils.isEmpty(guide)) {
                if (guide.equals(product.button1)) {
                    highlightButton(quickSelectButton1, 1);
                }

                if (guide.equals(product.button2)) {
                    highlightButton(quickSelectButton2, 2);
                }

                if (guide.equals(product.button3)) {
                    highlightButton(quickSelectButton3, 3);
                }
                
            }
        } else { //已登陆
            String user_first_recharge = PrefsUtil.getPrefString(this, "user.first_recharge");

            if (!TextUtils.isEmpty(user_first_recharge) && user_first_recharge.equals("1")) {
                if (!TextUtils.isEmpty(guide)) {
                    if (guide.equals(product.button1)) {
                        highlightButton(quickSelectButton1, 1);
                    }

                    if (guide.equals(product.button2)) {
                        highlightButton(quickSelectButton2, 2);
                    }

                    if (guide.equals(product.button3)) {
                        highlightButton(quickSelectButton3, 3);
                    }
                }
            }
        }
		
	}
	
    /**
     * Recolors the chosen button and adds a newly inflated label, bottom-aligned in
     * LinearLayout10, positioned under that button. Each call adds another view. With a 1080-pixel
     * width, sequence 1 gives margin 10, 2 gives 280 and 3 gives 550. Any other sequence leaves
     * the margin at 0.
     */
    private void highlightButton(TextView targetButton, int sequence) {
        targetButton.setTextColor(Color.parseColor("#ff6347"));
        targetButton.setBackgroundResource(R.drawable.smartcart_baowei_teshu);
        LayoutInflater factory = LayoutInflater.from(this);
        final View textEntryView = factory.inflate(R.layout.first_go_highlight, null);
        //给文字赋值
        TextView guideText = (TextView)textEntryView.findViewById(R.id.text_highlight);
        String guide = PrefsUtil.getPrefString(this,"voApplication.firstGoHighlight");
        // The layout's own text stays when no highlight text is stored.
        if(!TextUtils.isEmpty(guide)){
        	guideText.setText(guide);
        }
        //获取一个RelativeLayout
        RelativeLayout body = (RelativeLayout) this.findViewById(R.id.LinearLayout10);
        //通过RelativeLayout的参数，设置margin;
        RelativeLayout.LayoutParams m = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        m.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        
        switch (sequence) {
            case 1:
                m.leftMargin=10;
                break;
            case 2:
                m.leftMargin= width/4+10;
                break;
            case 3:
                // Integer division happens first: 1080 / 4 = 270, times 2 is 540, plus 10 is 550.
                m.leftMargin= width/4*2+10;
                break;
            default:
                break;
        }
        
        body.addView(textEntryView,m);
    }
	
	@Override
	public void finish() {
		super.finish();
        // Called after super.finish(), while the window and its focused view still exist, so the
        // token lookup in hideKeyboard still works.
        hideKeyboard();
		// No enter animation; only the closing animation plays.
		this.overridePendingTransition(0, R.anim.activity_close);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Background taps and the close button finish without setResult, so the caller receives
		// the default RESULT_CANCELED.
		case R.id.LinearLayout1:
			finish();
			break;
		case R.id.button_close:
			finish();
			break;
		case R.id.button_ok:
			// 点击购买弹框“确定”
			changeCount(AppConfig.NumberChange.VERIFY);
                // Logs an analytics event carrying the product sid and title.
                MobclickAgent.onEvent(
                        getApplicationContext(),
                        OrderStatusUtil.UmengEvent.PRODUCT_CONFIRM_CLICK.englishName,
                        "sid=" + product.sid + " name=" + product.title);
                Bundle bundle = new Bundle();
                Intent intent = new Intent();
                // Both values are sent as strings, not ints.
                bundle.putString("count", String.valueOf(purchaseCount));
                bundle.putString("qishu", String.valueOf(installmentCount));
                intent.putExtras(bundle);
                setResult(Activity.RESULT_OK, intent);
                hideKeyboard();
				finish();
			break;
		case R.id.btn1:
			// The cap is checked again at tap time, and the rate is computed from the button's own
			// value.
			if(Integer.parseInt(product.button1) <= Integer.parseInt(product.shengyu_renshu)){
				countInput.setText(product.button1);
				countInput.setSelection(countInput.getText().length()); //光标移动到文本最后
				winRate = (double) Integer.parseInt(product.button1)
							/ Integer.parseInt(product.zong_renshu);
					DecimalFormat f = new DecimalFormat("0.00%");
	                f.setRoundingMode(RoundingMode.DOWN);
					rateText.setText("" + f.format(winRate));
					purchaseCount = Integer.parseInt(product.button1);
			}
			break;
		case R.id.btn2:
			if(Integer.parseInt(product.button2) <= Integer.parseInt(product.shengyu_renshu)){
				countInput.setText(product.button2);
			
				countInput.setSelection(countInput.getText().length()); //光标移动到文本最后
				winRate = (double) Integer.parseInt(product.button2)
							/ Integer.parseInt(product.zong_renshu);
				DecimalFormat f = new DecimalFormat("0.00%");
                f.setRoundingMode(RoundingMode.DOWN);
				rateText.setText("" + f.format(winRate));
				purchaseCount = Integer.parseInt(product.button2);
			}
			break;
		case R.id.btn3:
			if(Integer.parseInt(product.button3) <= Integer.parseInt(product.shengyu_renshu)){
				countInput.setText(product.button3);
				countInput.setSelection(countInput.getText().length()); //光标移动到文本最后
				winRate = (double) Integer.parseInt(product.button3)
							/ Integer.parseInt(product.zong_renshu);
				DecimalFormat f = new DecimalFormat("0.00%");
                f.setRoundingMode(RoundingMode.DOWN);
				rateText.setText("" + f.format(winRate));
				purchaseCount = Integer.parseInt(product.button3);
			}
			break;
		case R.id.btn4:
			// 买下全部剩余人次
			if (purchaseCount < Integer.parseInt(product.shengyu_renshu)) {
				purchaseCount = Integer.parseInt(product.shengyu_renshu);
				countInput.setText(purchaseCount + "");
				countInput.setSelection(countInput.getText().length()); //光标移动到文本最后
				winRate = (double) purchaseCount
						/ Integer.parseInt(product.zong_renshu);
				DecimalFormat f = new DecimalFormat("0.00%");
                f.setRoundingMode(RoundingMode.DOWN);
				rateText.setText("" + f.format(winRate));
			}
			break;

		// 分期 减
		case R.id.btn_qishu_cut:

			// Only the strings "0" and "1" are handled here; any other support_duoqi value leaves
			// the installment count unchanged.
			if (product.support_duoqi.equals("0")) {
				showToast("该商品不支持分期");
			} else if (product.support_duoqi.equals("1")) {
				if (installmentCount > 1) {
					installmentCount--;
					installmentInput.setText(installmentCount + "");
					if (installmentCount == 1) {
						// Once the count is back at 1, the minus button stops taking clicks.
						installmentCutButton.setClickable(false);
					}
				} else {
					Toast.makeText(getApplicationContext(), "至少购买1期",
							Toast.LENGTH_SHORT).show();
				}
			}
			break;
			
		// 分期 加
		case R.id.btn_qishu_add:

            // A maxInstallments of 1 shows a toast, above 1 allows increments up to the bound, and
            // 0 or below does nothing.
            if (maxInstallments == 1) {
                showToast("该商品不支持分期");
            } else if (maxInstallments > 1) {
                if (installmentCount < maxInstallments) {
                    installmentCount++;
                    installmentInput.setText(installmentCount + "");
                } else {
                    showToast("该商品最多购买" + installmentCount + "期");
                }
            }
			break;

		// 人次 减
		case R.id.btn_cut:
			changeCount(AppConfig.NumberChange.REDUCE);
			break;
			
		// 人次 加
		case R.id.btn_add:
			changeCount(AppConfig.NumberChange.INCREASE);
			break;
			
		default:
			break;
		}
	}

	/**
	 * Applies an optional step change first, then always re-reads countInput and normalizes it.
	 * With step 10, cap 95 and count 90, INCREASE gives 100; validation then finds a multiple
	 * above the cap and sets 95.
	 */
	void changeCount(AppConfig.NumberChange change) {
		// 数字增加
		if (change == AppConfig.NumberChange.INCREASE) {
			// The increase is allowed only while below the cap, so it can overshoot; the
			// validation below pulls it back.
			if (purchaseCount < Integer.parseInt(product.shengyu_renshu)) {
				purchaseCount += step;
				countInput.setText(purchaseCount + "");
				countInput.setSelection(countInput.getText().length()); //光标移动到文本最后
			} else {
                countInput.setSelection(countInput.getText().length()); // 光标移动到文本最后
			}
		}
		// 数字减去
		else if (change == AppConfig.NumberChange.REDUCE) {
			// The decrease is allowed only while above step, so the count never falls below step
			// this way.
			if (purchaseCount > step) {
				purchaseCount -= step;
				countInput.setText(purchaseCount + "");
				countInput.setSelection(countInput.getText().length()); //光标移动到文本最后
			} else {
				Toast.makeText(getApplicationContext(), "至少购买" + step + "人次",
						Toast.LENGTH_SHORT).show();
			}
		}

		// 校验输入的人次
		inputInvalid = false;
		// The text is validated rather than purchaseCount, so values typed directly into the field
		// are covered.
		String count = countInput.getText().toString();

		// 判断输入是否为空或无法转换成int
		if (count.length() < 1) {
			inputInvalid = true;
		} else {
			try {
				Integer.parseInt(count);
			} catch (NumberFormatException e) {
				e.printStackTrace();
				inputInvalid = true;
			}
		}

		// 输入非法，默认为step
		if (inputInvalid) {
			// Empty or non-numeric text resets the count to step, but the field keeps the bad
			// text.
			purchaseCount = step;
		} else {
			int a = Integer.parseInt(count);
			// A non-multiple is rounded down to a multiple of step, with a floor of step. With
			// step 10, 37 becomes 30, and -5 becomes 0, which is then raised to 10.
			if(a%step !=0){
				purchaseCount = a-a%step;
				if(purchaseCount<step){
					purchaseCount = step;
				}
				countInput.setText(purchaseCount+"");
				countInput.setSelection(countInput.getText().length()); //光标移动到文本最后
				
			}else{
				// For multiples, values above shengyu_renshu are clamped to it: with 120 left, 200
				// becomes 120. Values below step are raised to step; anything else is taken as
				// typed.
				if (Integer.parseInt(count) > Integer.parseInt(product.shengyu_renshu)) {
					purchaseCount = Integer.parseInt(product.shengyu_renshu);
					countInput.setText(purchaseCount + "");
					countInput.setSelection(countInput.getText().length()); //光标移动到文本最后
				} else if (Integer.parseInt(count) < step) {
					purchaseCount = step;
					countInput.setText(purchaseCount + "");
					countInput.setSelection(countInput.getText().length()); //光标移动到文本最后
				} else {
					purchaseCount = Integer.parseInt(countInput.getText()
							.toString() + "");
				}
			}
		}
	}

    /**
     * Hides the keyboard only when the input method is active and a focused view with a window
     * token exists, which avoids calling hideSoftInputFromWindow with a null token.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

	/**
	 * Uses the toast_z layout with white text, centered on screen.
	 */
	public void showToast(String message) {
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.toast_z,
				null);

		Toast toast = new Toast(getApplicationContext());
		toast.setView(layout);
		TextView text = (TextView) layout.findViewById(R.id.TextViewInfo);
		text.setTextColor(Color.WHITE);
		text.setText(message);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * Starts from the "voApplication.globalGoNum" preference, clamped to shengyu_renshu. If that
	 * is unparseable, it falls back to product.init_count. When "register.guide.sid" is not "0",
	 * the value is replaced by "voApplication.firstGoNum", or 10, again clamped.
	 */
	public void initPurchaseCount(String sid) {
    	String pid = PrefsUtil.getPrefString(this,"voApplication.globalGoNum");
    	try {
			purchaseCount = Integer.parseInt(pid);
			if (purchaseCount > Integer.parseInt(product.shengyu_renshu)) {
				purchaseCount = Integer.parseInt(product.shengyu_renshu);
			} else {
                purchaseCount = Integer.parseInt(pid);
			}
		} catch (Exception e) {
			// parseInt failed before assigning, so purchaseCount still holds its earlier value (1
			// on the first call) for this comparison.
			if (purchaseCount > Integer.parseInt(product.shengyu_renshu)) {
				purchaseCount = Integer.parseInt(product.shengyu_renshu);
			} else {
                purchaseCount = Integer.parseInt(product.init_count);
			}
		}
    	
    	
    	String bid = PrefsUtil.getPrefString(this,"register.guide.sid");
    	if (!bid.equals("0")) {
    		
    		sid = PrefsUtil.getPrefString(this,"voApplication.firstGoNum");
    		try {
				purchaseCount = Integer.parseInt(sid);
				if (purchaseCount > Integer.parseInt(product.shengyu_renshu)) {
					purchaseCount = Integer.parseInt(product.shengyu_renshu);
				} else {
                    purchaseCount = Integer.parseInt(sid);
				}
			} catch (Exception e) {
				// 默认为10
				purchaseCount = 10;
				if (purchaseCount > Integer.parseInt(product.shengyu_renshu)) {
					purchaseCount = Integer.parseInt(product.shengyu_renshu);
				}else{
					purchaseCount = 10;
				}
			}
    		
            // 置空记录
            PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(this), "register.guide.sid", "0");
            
		}
	}
	
	/**
	 * The listener is handed the activity and the content root and runs on every global layout
	 * pass.
	 */
	private void addLayoutListener() {
		final View root = findViewById(android.R.id.content);
		// 监听布局变化
		root.getViewTreeObserver().addOnGlobalLayoutListener(new SmartCarKeyboardListener(this, root));
	}
	
}
