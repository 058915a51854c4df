/*
 * Shows a list of Order objects as list rows, one row view per order, reusing recycled row views
 * through a cached holder. For each row, getView fills in the order fields and computes the amount
 * the lot expects to collect as total price minus first payment. It then writes a fee breakdown
 * whose result part is styled, and builds a remark line from head count, remark and the 代泊 flag.
 * Button taps are passed to listener objects the caller registers through the setters, and tapping
 * the row itself opens OrderDetailActivity.
 */
package com.wellevel.shang.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellevel.shang.OrderDetailActivity;
import com.wellevel.shang.R;
import com.wellevel.shang.entity.Order;

import java.util.List;

public class WJCAdapter extends BaseAdapter {
	
	/**
	 * getCount, getItem and every getView bind read from this list, so replacing it through
	 * setOrders changes what the next bind shows.
	 */
	private List<Order> orders;
	private Context context;

	/**
	 * All four listeners stay null until their setters run. A button tap calls them directly, so
	 * each must be set before its button can be clicked, or the tap throws NullPointerException.
	 */
	private InListener mInListener;
	private DeleteListener mDeleteListener;
	private PaiZhaoListener mPaiZhaoListener;
	private ContactUserByTelListener contactUserByTelListener;
	
	private List<Integer> maskPositions;
	
	public  interface InListener{
		void onInClick(int position);
	} 
	
	public  interface DeleteListener {
		void onDeleteClick(int position);
	}
	
	public  interface PaiZhaoListener{
		void onPaiZhaoClickListener(int position);
	}
	
	public interface ContactUserByTelListener{
		void contactUserByTel(String userTel);
	}
	
	/**
	 * The list is kept as passed, not copied, so changes the caller makes to it are seen on the
	 * next bind.
	 */
	public WJCAdapter(List<Order> orders,Context context,List<Integer> maskPositions){
		this.orders = orders;
		this.context = context;
		this.maskPositions = maskPositions;
	}
	
	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Order getItem(int index) {
		return orders.get(index);
	}

	@Override
	public long getItemId(int index) {
		// The row position doubles as the id, so ids are not stable across changes to the list.
		return index;
	}
	
	public void setOrders(List<Order> orders) {
		this.orders = orders;
	}
	
	public List<Order> getOrders() {
		return orders;
	}

	@Override
	public View getView( final int position, View view, ViewGroup parent) {
		ViewHoder hoder;
		// With no recycled view, the layout is inflated and every child is looked up once, then
		// cached in the tag. A recycled view reuses those lookups, so the layout must keep every
		// id found here.
		if(view == null){
			hoder = new ViewHoder();
			view = LayoutInflater.from(context).inflate(R.layout.item_my_order_weijinchang, parent, false);
			hoder.orderTime = (TextView) view.findViewById(R.id.orderTime);
			hoder.state = (TextView) view.findViewById(R.id.state);
			hoder.carNumber = (TextView) view.findViewById(R.id.carNumber);
			hoder.userTel = (TextView) view.findViewById(R.id.userTel);
			hoder.parkArea = (TextView) view.findViewById(R.id.parkArea);
			hoder.inTime = (TextView) view.findViewById(R.id.inTime);
			hoder.tv_realInTime = (TextView) view.findViewById(R.id.tv_realInTime);
			hoder.outTime = (TextView) view.findViewById(R.id.outTime);
			hoder.tv_realOutTime = (TextView) view.findViewById(R.id.tv_realOutTime);
			hoder.parkDays = (TextView) view.findViewById(R.id.parkDays);
			hoder.tv_realDays = (TextView) view.findViewById(R.id.tv_realDays);
			hoder.totalMoney = (TextView) view.findViewById(R.id.totalMoney);
			hoder.dingjin = (TextView) view.findViewById(R.id.dingjin);
			hoder.yujishou = (TextView)view.findViewById(R.id.yujishou);
			hoder.parkMoney = (TextView)view.findViewById(R.id.parkMoney);
			hoder.yujishouyuan = (TextView)view.findViewById(R.id.yujishouyuan);
			hoder.realTotalMoney = (TextView) view.findViewById(R.id.realTotalMoney);
			hoder.realDingjin = (TextView) view.findViewById(R.id.realDingjin);
			hoder.realParkMoney = (TextView)view.findViewById(R.id.realParkMoney);
			hoder.btn_in = (Button) view.findViewById(R.id.btn_in);
			hoder.btn_delete = (Button) view.findViewById(R.id.btn_delete);
			hoder.btn_contact = (Button) view.findViewById(R.id.btn_contact);
			hoder.btn_paizhao = (Button) view.findViewById(R.id.btn_paizhao);
			hoder.beizhu_val = (TextView) view.findViewById(R.id.beizhu_val);
			hoder.realInTime = (LinearLayout) view.findViewById(R.id.realInTime);
			hoder.realOutTime = (LinearLayout) view.findViewById(R.id.realOutTime);
			hoder.realDays = (LinearLayout) view.findViewById(R.id.realDays);
			hoder.realMoney = (LinearLayout) view.findViewById(R.id.realMoney);
			hoder.tv_wjc_yhq_val = (TextView) view.findViewById(R.id.tv_wjc_yhq_val);
			hoder.tv_yujifeiyong_val = (TextView) view.findViewById(R.id.tv_yujifeiyong_val);
			view.setTag(hoder);
		}else{
			hoder = (ViewHoder) view.getTag();
		}
		
		// These setters run on every bind, recycled or not, so an old order's text never stays in
		// a reused row.
		hoder.orderTime.setText(orders.get(position).getCreateTime());
		hoder.state.setText(orders.get(position).getCarMessage());
		hoder.carNumber.setText(orders.get(position).getCarNumber());
		hoder.userTel.setText(orders.get(position).getUserTel());
		hoder.parkArea.setText(orders.get(position).getArea());
		hoder.inTime.setText(orders.get(position).getPreParkTime());
		hoder.outTime.setText(orders.get(position).getPreTakeTime());
		hoder.parkDays.setText(orders.get(position).getTotalDay());
		hoder.totalMoney.setText(orders.get(position).getTotalPrice());
		hoder.dingjin.setText(orders.get(position).getPrice()); 
		//车场预计收
		String yu = orders.get(position).getTotalPrice();
		String d = YJCAdapter.firstPayment(orders.get(position));
		// A null total price or first payment is replaced by "0" before the amounts are parsed.
		if(yu==null){
			yu = "0";
		}
		if(d == null){
			d = "0";
		}
		
		// Values are parsed as decimal amounts. A missing or empty value counts as 0, so totalPrice
		// "300" and price "100" give sum 200.
		String sum = YJCAdapter.toAmount(yu).subtract(YJCAdapter.toAmount(d)).toPlainString();
		hoder.parkMoney.setText(sum);
		hoder.yujishou.setText("车场预计收"+sum+"元");
		
		// A coupon id that is null or "0" counts as no coupon, so the breakdown leaves out the
		// coupon amount.
		if(orders.get(position).getCouponUniqueid()==null||"0".equalsIgnoreCase(orders.get(position).getCouponUniqueid())){
			hoder.tv_yujifeiyong_val.setText("总费用"+orders.get(position).getTotalPrice()+"元"+
										"-首付款"+ orders.get(position).getPrice()+"元"+"= 车场预计收"+sum+"元");
			// When charged in full, the text shows the total price as the down payment, as sum
			// reckons it.
			if("1".equalsIgnoreCase(orders.get(position).getIsChargedFull())){
				hoder.tv_yujifeiyong_val.setText("总费用"+orders.get(position).getTotalPrice()+"元"+
						"-首付款"+ orders.get(position).getTotalPrice()+"元"+"= 车场预计收"+sum+"元");
			}
		}else{
			// With a coupon, the same breakdown also shows the coupon price in brackets after the
			// total.
			hoder.tv_yujifeiyong_val.setText("总费用"+orders.get(position).getTotalPrice()+"元"+"(含优惠券"+orders.get(position).getCouponPrice()+"元"+")"+
					"-首付款"+ orders.get(position).getPrice()+"元"+"= 车场预计收"+sum+"元");
			if("1".equalsIgnoreCase(orders.get(position).getIsChargedFull())){
				hoder.tv_yujifeiyong_val.setText("总费用"+orders.get(position).getTotalPrice()+"元"+"(含优惠券"+orders.get(position).getCouponPrice()+"元"+")"+
						"-首付款"+ orders.get(position).getTotalPrice()+"元"+"= 车场预计收"+sum+"元");
			}
		}
		
		//字体变色
		String str = hoder.tv_yujifeiyong_val.getText().toString();
		// The styling spans start right after the first "=", which each of the four breakdown
		// texts above contains. For "总费用300元-首付款100元= 车场预计收200元", only " 车场预计收200元" is styled.
		SpannableString sp = new SpannableString(str);
		//设置颜色，"="之后的部分为红色前景色
        ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.RED);
        sp.setSpan(fgcspan, str.indexOf("=")+1, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
         //设置为粗体
        StyleSpan stylespan1 = new StyleSpan(Typeface.BOLD);
        sp.setSpan(stylespan1, str.indexOf("=")+1, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
         //改变字体大小
        AbsoluteSizeSpan asspan = new AbsoluteSizeSpan(15,true);
        sp.setSpan(asspan, str.indexOf("=")+1, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          
        hoder.tv_yujifeiyong_val.setText(sp);   
		
		// Both buttons are hidden first because a recycled row may still show them from an earlier
		// order. They become visible again only when the car message is non-null and the car state
		// is "0".
		hoder.btn_in.setVisibility(View.GONE);
		hoder.btn_delete.setVisibility(View.GONE);
		
		if(orders.get(position).getCarMessage()!=null 
				&& "0".equals(orders.get(position).getCarState())){	
			hoder.btn_in.setVisibility(View.VISIBLE);
			hoder.btn_delete.setVisibility(View.VISIBLE);
		}
		
		// Listeners are set again on each bind so that the position they capture is this row's,
		// not the position the recycled view had before.
		hoder.btn_in.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mInListener.onInClick(position);
			}
		});
		
		hoder.btn_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDeleteListener.onDeleteClick(position);
			}
		});
		
		//联系用户
		hoder.btn_contact.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//获取该item的userTel
				String userTel =  orders.get(position).getUserTel();
				// The phone number is read when the button is tapped, not when the row is bound,
				// and is passed on even if it is null.
				contactUserByTelListener.contactUserByTel(userTel);
			}
		});
		
		//点击车场拍照
		hoder.btn_paizhao.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mPaiZhaoListener.onPaiZhaoClickListener(position);
			}
		});
			
		//点击条目跳转至订单详情
		view.setClickable(true);
		// The whole row opens the detail screen with this order and the "wjc" flag set to true,
		// independent of the buttons above.
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Order order = getItem(position);
				Intent intent = new Intent(context , OrderDetailActivity.class);
				intent.putExtra("order", order);
				intent.putExtra("wjc", true);
				context.startActivity(intent);
			}
		});
		
		//备注
		if(orders.get(position)!=null){
			// Starting from "" when there is no remark keeps the text from an earlier order out of
			// a recycled row.
			if(orders.get(position).getRemark()!=null){
				hoder.beizhu_val.setText(orders.get(position).getRemark());
			}else{
				hoder.beizhu_val.setText("");
			}
			
			String text = hoder.beizhu_val.getText().toString(); //原有备注的内容
			//代泊
			if("0".equalsIgnoreCase(orders.get(position).getIsDaibo())){  //0 不需要代泊   1 需要代泊
				if(text.equalsIgnoreCase("")){
					hoder.beizhu_val.setText("不要代泊");
				}else{
					hoder.beizhu_val.setText(text + "，不要代泊");
				}
			}
			if("1".equalsIgnoreCase(orders.get(position).getIsDaibo())){
				if(text.equalsIgnoreCase("")){
					hoder.beizhu_val.setText("需要代泊");
				}else{
					hoder.beizhu_val.setText(text + "，需要代泊");
				}
			}
			
			//人数
			String text2 = getItem(position).getPeopleNum();
			if(text2==null||"".equalsIgnoreCase(text2)){
				text2 = "1";
			}
			String num="一共"+text2+"人出行";
			if(hoder.beizhu_val.getText().length()>0){
				num+="，";
			}
			// Example: remark "早到", isDaibo "1" and a null head count give "早到，需要代泊", then num
			// "一共1人出行，", then "一共1人出行，早到，需要代泊". With no remark and isDaibo "2", the result is
			// "一共1人出行".
			hoder.beizhu_val.setText(num+ hoder.beizhu_val.getText());
		}
		
		return view;
	}
	
	/**
	 * 进场
	 * @param mInListener
	 */
	public void setInListener(InListener mInListener) {
		this.mInListener = mInListener;
	}
	
	/**
	 * 删除
	 * @param mDeleteListener
	 */
	public void setDeleteListener(DeleteListener mDeleteListener) {
		this.mDeleteListener = mDeleteListener;
	}
	
	/**
	 * 拍照
	 * @param mPaiZhaoListener
	 */
	public void setPaiZhaoListener(PaiZhaoListener mPaiZhaoListener) {
		this.mPaiZhaoListener = mPaiZhaoListener;
	}
	
	/**
	 * 联系用户，拨打电话
	 * @param contactUserByTelListener
	 */
	public void setContactUserByTelListener(
			ContactUserByTelListener contactUserByTelListener) {
		this.contactUserByTelListener = contactUserByTelListener;
	}
	
	/**
	 * Holds the child views found when a row layout is inflated, stored as the row's tag so that
	 * recycled rows skip findViewById.
	 */
	private class ViewHoder{
		TextView orderTime;
		TextView state;
		TextView carNumber;
		TextView userTel;
		TextView parkArea;
		TextView inTime;
		TextView tv_realInTime;
		TextView outTime;
		TextView tv_realOutTime;
		TextView parkDays;
		TextView tv_realDays;
		TextView totalMoney;
		TextView dingjin;
		TextView yujishou;
		TextView parkMoney;
		
		TextView realTotalMoney;
		TextView realDingjin;
		TextView realParkMoney;
		TextView yujishouyuan;
		Button btn_in;
		Button btn_delete;
		Button btn_contact;
		Button btn_paizhao;
		
		TextView beizhu_val; //备注
		
		LinearLayout realInTime;
		LinearLayout realOutTime;
		LinearLayout realDays;
		LinearLayout realMoney;
		TextView tv_yujifeiyong_val;
		TextView tv_wjc_yhq_val;
		
	}
}
