package com.wellevel.shang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellevel.shang.R;
import com.wellevel.shang.entity.PriceToMerchant;

import java.util.List;

/**
 * @ClassName: TiXianMingXiAdapter
 * @Description: 提现明细
 */
public class TiXianMingXiAdapter extends BaseAdapter {

	/** The context. */
	private Context context;

	/** The orders. */
	private List<PriceToMerchant> orders;

	/** The mask positions. */
	private List<Integer> maskPositions;

	/**
	 * 赋值.
	 *
	 * @param orders
	 *            the new orders
	 */
	public void setOrders(List<PriceToMerchant> orders) {
		// This stores the caller's list itself. Call notifyDataSetChanged after replacing it.
		this.orders = orders;
	}

	/**
	 * 获取值.
	 *
	 * @return the orders
	 */
	public List<PriceToMerchant> getOrders() {
		return orders;
	}

	/**
	 * 构造函数.
	 *
	 * @param orders
	 *            the orders
	 * @param context
	 *            the context
	 * @param maskPositions
	 *            the mask positions
	 */
	public TiXianMingXiAdapter(List<PriceToMerchant> orders, Context context, List<Integer> maskPositions) {
		this.orders = orders;
		this.context = context;
		this.maskPositions = maskPositions;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	public int getCount() {
		return orders.size();
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	public PriceToMerchant getItem(int position) {
		return orders.get(position);
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	public long getItemId(int position) {
		// The position is the item id, so ids shift when the list changes.
		return position;
	}

	/**
	 * 加载视图.
	 *
	 * @param position
	 *            the position
	 * @param convertView
	 *            the convert view
	 * @param parent
	 *            the parent
	 * @return the view
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Views are looked up once per inflated row and kept in its tag for reuse.
		final ViewHoder hoder;

		if (convertView == null) {
			hoder = new ViewHoder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_tixian_mingxi, parent, false);
			// The time field is read from the layout id orderTime.
			hoder.tx_orderTime = (TextView) convertView.findViewById(R.id.orderTime);
			hoder.tixian_mingxi_total_money = (TextView) convertView.findViewById(R.id.tixian_mingxi_total_money);
			hoder.tixian_mingxi_startDate = (TextView) convertView.findViewById(R.id.tixian_mingxi_startDate);
			hoder.tixian_mingxi_endDate = (TextView) convertView.findViewById(R.id.tixian_mingxi_endDate);
			hoder.tixian_mingxi_realName = (TextView) convertView.findViewById(R.id.tixian_mingxi_realName);
			hoder.tixian_mingxi_shState = (TextView) convertView.findViewById(R.id.tixian_mingxi_shState);
			hoder.tixian_mingxi_shTime = (TextView) convertView.findViewById(R.id.tixian_mingxi_shTime);
			hoder.tixian_mingxi_txState = (TextView) convertView.findViewById(R.id.tixian_mingxi_txState);
			hoder.zfb_tel = (TextView) convertView.findViewById(R.id.zfb_tel);
			
			
			convertView.setTag(hoder);
		} else {
			hoder = (ViewHoder) convertView.getTag();
		}
		

		hoder.tx_orderTime.setText(orders.get(position).getCreateTime());
		// The amount is shown as given with "元" appended, so a null total prints "null元".
		hoder.tixian_mingxi_total_money.setText(orders.get(position).getTotalPrice()+"元");
		hoder.tixian_mingxi_startDate.setText(orders.get(position).getStartDate());
		hoder.tixian_mingxi_endDate.setText(orders.get(position).getEndDate());
		hoder.tixian_mingxi_realName.setText(orders.get(position).getRealname());
		hoder.zfb_tel.setText(orders.get(position).getAlipay_account());
		// State "0" means awaiting review, and "1" and "2" both mean the review passed. getState()
		// must not be null, and a state outside 0 to 2 leaves the review label unset.
		if(orders.get(position).getState().equals("0")){
			hoder.tixian_mingxi_shState.setText("待审核");
		}
		if(orders.get(position).getState().equals("1") || orders.get(position).getState().equals("2")){
			hoder.tixian_mingxi_shState.setText("审核通过");
		}
		hoder.tixian_mingxi_shTime.setText(orders.get(position).getProcessTime());
		// For the transfer result, "1" means the money arrived and "2" means the transfer failed,
		// with getState_message appended after the comma. State "0" clears the transfer label.
		hoder.tixian_mingxi_txState.setText("");
		if(orders.get(position).getState().equals("1")){
			hoder.tixian_mingxi_txState.setText("已到账");
		}
		if(orders.get(position).getState().equals("2")){
			hoder.tixian_mingxi_txState.setText("转账失败，"+orders.get(position).getState_message());
		}
		
		return convertView;
	}

	/**
	 * 优化效率.
	 */
	private class ViewHoder {
		
		TextView tx_orderTime;
		
		/** 总金额. */
		TextView tixian_mingxi_total_money;
		
		/** The tixian_mingxi_startDate. */
		TextView tixian_mingxi_startDate;
		
		/** The tixian_mingxi_endDate. */
		TextView tixian_mingxi_endDate;
		
		/** The tixian_mingxi_realName. */
		TextView tixian_mingxi_realName;
		
		/** The tixian_mingxi_shState. */
		TextView tixian_mingxi_shState;
		
		/** The tixian_mingxi_shTime. */
		TextView tixian_mingxi_shTime;
		
		/** The tixian_mingxi_txState. */
		TextView tixian_mingxi_txState;
		
		TextView zfb_tel;
		
	}

}
