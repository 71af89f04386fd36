/*
 * Edits invoice details for either a person or a company and hands them back to the caller as one
 * comma-joined string. initData pre-fills the fields from an incoming "invoice" extra in that same
 * comma format, or, when it is empty, from values saved in AppConfig. The personal radio button's
 * listener switches which fields are visible and keeps isPerson in step. On confirm, onClick
 * validates the visible mode's fields, saves them to AppConfig under the keys initData reads, and
 * returns them in the "message" extra with RESULT_OK.
 */
package com.pridavio.freetime.activity;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;

import com.dorvenor.sheep.common.exception.BaseException;
import com.dorvenor.sheep.common.utils.StringUtils;
import com.dorvenor.sheep.common.utils.TextUtil;
import com.dorvenor.sheep.common.utils.ToastUtil;
import com.dorvenor.sheep.mvp.base.backactivity.BaseBackActivity;
import com.pridavio.freetime.AppConfig;
import com.pridavio.freetime.R;
import com.pridavio.freetime.view.InvoiceInfoActivityUI;

public class InvoiceInfoActivity extends BaseBackActivity<InvoiceInfoActivityUI> {

	  View vline;
	  private  EditText mEtname;
	  private  EditText mEtCompanyName;
	  private  EditText mEtTaxpayerNumber;
	  private  RadioButton mRbCompany;
	  private  RadioButton mRbPersonal;
	   /**
	    * Starts as true and changes only in the personal button's listener; onClick uses it to
	    * pick the result format.
	    */
	   private boolean isPerson=true;
	  
	@Override
	public void onResume() {
		super.onResume();
		
	}


	@Override
	public void onPause() {
		super.onPause();

	}
	
	@Override
	protected boolean isShowTitleBar() {
		return true;
	}

	@Override
	protected void bindEventListener() {
		getBaseTitleBar().setCenterTitle("发票信息");
		getBaseTitleBar().setLeftBackButton("",this);
		// The back button is given this activity as its listener, so its clicks reach onClick's
		// default branch.
		mViewDelegate.setOnClickListener(this, R.id.btn_sure);
		mRbPersonal = mViewDelegate.get(R.id.rb_personal);

		mRbCompany = mViewDelegate.get(R.id.rb_company);
		 mEtname = mViewDelegate.get(R.id.et_name);
		mEtCompanyName = mViewDelegate.get(R.id.et_company_name);
		mEtTaxpayerNumber = mViewDelegate.get(R.id.et_taxpayer_number);
		vline = mViewDelegate.get(R.id.vline);

		// Only the personal button is listened to. Checked shows the name field only; unchecked
		// shows the company name, the taxpayer number and the divider line instead.
		mRbPersonal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				if (isChecked) {
					isPerson = true;
					mEtname.setVisibility(View.VISIBLE);
					mEtCompanyName.setVisibility(View.GONE);
					mEtTaxpayerNumber.setVisibility(View.GONE);
					vline.setVisibility(View.GONE);
				} else {
					isPerson = false;
					mEtname.setVisibility(View.GONE);
					mEtCompanyName.setVisibility(View.VISIBLE);
					mEtTaxpayerNumber.setVisibility(View.VISIBLE);
					vline.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	@Override
	protected Class<InvoiceInfoActivityUI> getDelegateClass() {
		return InvoiceInfoActivityUI.class;
	}


	@Override
	protected void initData() {
		// Expected as "type,name" or "type,company,taxNumber". A company value splits into three
		// parts, with content[1] as the company name and content[2] as the number.
		String invoice = getIntent().getStringExtra("invoice");

		if (!TextUtil.isEmpty(invoice)) {
			String[] content = invoice.split(",");
			// Any first part other than the company marker is treated as personal, and only
			// content[1] is used.
			if (content[0].equals("单位")) {
				mRbCompany.setChecked(true);
				mEtCompanyName.setText(content[1]);
				mEtTaxpayerNumber.setText(content[2]);

			} else {
				mEtname.setText(content[1]);
			}
		} else {
			// Each key is read in its own try, so a BaseException on one still lets the other
			// fields fill.
			try {
				mEtname.setText(AppConfig.getAppConfig().get("invoice_name"));
			} catch (BaseException e) {
				e.printStackTrace();
			}
			try {
				mEtCompanyName.setText( AppConfig.getAppConfig().get("invoice_company"));
			} catch (BaseException e) {
				e.printStackTrace();
			}
			try {
				mEtTaxpayerNumber.setText(AppConfig.getAppConfig().get("invoice_number"));
			} catch (BaseException e) {
				e.printStackTrace();
			}

		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.btn_sure:
				// Validation follows which radio button is checked, while the result string below
				// follows isPerson.
				if(mRbPersonal.isChecked()){
					if(StringUtils.isEmpty(mEtname.getText().toString().trim())){
						ToastUtil.showTextToast("请填写个人姓名");
						return;
					}else{
						AppConfig.getAppConfig().set("invoice_name" ,mEtname.getText().toString().trim());
						ToastUtil.showTextToast("已保存");
					}
				}else{
					// Both trimmed company fields must be non-empty; if either is empty, nothing
					// is saved and the screen stays open.
					if(StringUtils.isEmpty(mEtCompanyName.getText().toString().trim())
							|StringUtils.isEmpty(mEtTaxpayerNumber.getText().toString().trim())){
						ToastUtil.showTextToast("请填写公司名称和纳税人识别号");
						return;
					}else{
						AppConfig.getAppConfig().set("invoice_company" , mEtCompanyName.getText().toString().trim());
						AppConfig.getAppConfig().set("invoice_number" , mEtTaxpayerNumber.getText().toString().trim());
						ToastUtil.showTextToast("已保存");
					}

				}
				// A personal name "A" gives "个人,A". Company values "B" and "C" give "单位,B,C", the
				// same layout initData parses.
				Intent i=new Intent();
				if(isPerson){
					i.putExtra("message","个人,"+mEtname.getText().toString().trim());
				}else{
					i.putExtra("message","单位,"+mEtCompanyName.getText().toString().trim()+","+mEtTaxpayerNumber.getText().toString().trim());
				}

				setResult(RESULT_OK,i);
				finishAnimationActivity();
				break;
			// Any other id, including the title bar back button, closes without setting a result.
			default:
				finishAnimationActivity();
				break;
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
