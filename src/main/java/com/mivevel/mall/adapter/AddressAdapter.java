/*
 * Feeds a ListView with the user's saved addresses and wires each row's actions to the server.
 * getView fills a recycled row from the bean at that position, marks the default entry, and
 * attaches click handlers. The icon of a non-default row calls setDefault, the edit view opens the
 * edit screen, and the delete view asks for confirmation before delete. Both server calls report
 * success through AddressInterface.onUpdate so the host can reload the list, and show the error
 * message as a toast on failure. When isorder is true, tapping a row instead hands the address
 * back to the calling AddressActivity as its result.
 */
package com.mivevel.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivevel.mall.R;
import com.mivevel.mall.activity.AddressActivity;
import com.mivevel.mall.bean.AddressBean.AddressListBean;
import com.mivevel.mall.dialog.CommonDialog;
import com.mivevel.mall.helper.NavigationHelper;
import com.mivevel.mall.helper.PreferencesHelper;
import com.mivevel.mall.http.HttpCallBack;
import com.mivevel.mall.http.RequestUtils;
import com.mivevel.mall.utils.AppUtil;

import java.io.Serializable;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class AddressAdapter extends BaseAdapter {

    private Context context;
    private List<AddressListBean> valueList;
    private LayoutInflater layoutInflater;
    /**
     * When true the list works as a picker: every row gets a click handler that returns its
     * address to the caller and closes the screen.
     */
    private boolean isorder;
    /**
     * Set to the row whose bean has isdefault 1 each time that row is bound, and to the chosen row
     * after a successful set-default call.
     */
    private int selectPosition;
    /**
     * May be null; both server callbacks then skip the refresh.
     */
    private AddressInterface addressInterface;

    public AddressAdapter(Context context, List<AddressListBean> valueList, boolean isorder, AddressInterface addressInterface) {
        this.valueList = valueList;
        this.context = context;
        this.isorder = isorder;
        this.addressInterface = addressInterface;
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public List<AddressListBean> getValueList() {
        return valueList;
    }

    /**
     * Replaces the list reference only; the rows are not redrawn until notifyDataSetChanged is
     * called.
     */
    public void setValueList(List<AddressListBean> valueList) {
        this.valueList = valueList;
    }

    @Override
    public int getCount() {
        return valueList.size();
    }

    @Override
    public Object getItem(int i) {
        return valueList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Inflate and look up the child views once per row view, then keep them in the tag so
        // recycled views skip findViewById.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.adapter_address_item, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.name = convertView.findViewById(R.id.name_tv);
            viewHolder.mobile = convertView.findViewById(R.id.mobile_tv);
            viewHolder.address = convertView.findViewById(R.id.address_tv);
            viewHolder.edit = convertView.findViewById(R.id.edit_tv);
            viewHolder.delete = convertView.findViewById(R.id.delete_tv);
            viewHolder.ivSelect = convertView.findViewById(R.id.iv_selected);
            viewHolder.tvSelect = convertView.findViewById(R.id.tvSelect);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        AddressListBean address = valueList.get(position);
        viewHolder.name.setText(address.getContactname());
        viewHolder.mobile.setText(address.getContactmobile());
        // The four parts are joined with no separator, province first and street address last.
        viewHolder.address.setText(address.getProvince() + address.getCity() + address.getCountry() + address.getAddress());
        // An isdefault of 1 marks the default address; any other value shows the set-as-default
        // label and the unselected icon.
        if (address.getIsdefault() == 1) {
            selectPosition = position;
            viewHolder.tvSelect.setText("默认地址");
            viewHolder.ivSelect.setImageResource(R.drawable.icon_select);
        } else {
            viewHolder.tvSelect.setText("设为默认");
            viewHolder.ivSelect.setImageResource(R.drawable.icon_unselect);
        }

        if (isorder)
            selecteOrderAddress(convertView, position);

        // Only non-default rows get a set-default handler; the default row's icon is made neither
        // focusable nor clickable.
        if (address.getIsdefault() != 1) {
            viewHolder.ivSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setDefault(position);
                }
            });
        } else {
            viewHolder.ivSelect.setFocusable(false);
            viewHolder.ivSelect.setClickable(false);
        }
        edit(viewHolder.edit, position);
        del(viewHolder.delete, position);
        return convertView;
    }

    /**
     * Token and user id come from preferences, with null when absent, and go with the row's
     * address id to the set-default request.
     */
    private void setDefault(int position) {
        String token = PreferencesHelper.find("token", null);
        String userId = PreferencesHelper.find("userid", null);
        RequestUtils.setDefaultAddress(token, userId, valueList.get(position).getAddressId(), new HttpCallBack<String>(context) {
            @Override
            protected void onSuccess(Call call, Response response, String res) {
                if (addressInterface != null) {
                    // Both the recorded position and the refresh depend on a listener being
                    // present.
                    selectPosition = position;
                    addressInterface.onUpdate();
                }
            }

            @Override
            protected void onEror(Call call, int code, String errorMsg) {
                AppUtil.showToast(errorMsg);
            }
        });
    }

    /**
     * The context must be an AddressActivity and the bean must be Serializable, or the casts
     * throw; the caller receives result code 2 with the address under the extra select_address.
     */
    private void selecteOrderAddress(View item, final int position) {
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("select_address", (Serializable) valueList.get(position));
                AddressActivity activity = (AddressActivity) context;
                activity.setResult(2, intent);
                activity.finish();
            }
        });
    }

    /**
     * Nothing is sent until the dialog's confirm callback runs; the bean is read from the list at
     * that moment using the position bound in getView.
     */
    void del(View view, final int position) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonDialog.show(context, "你确定要删除吗？", "取消", "确定", new CommonDialog.DialogClickListener() {
                    @Override
                    public void doConfirm() {
                        AddressListBean bean = valueList.get(position);
                        delete(bean, position);
                    }
                });
            }
        });
    }

    private void delete(AddressListBean addressBean, final int position) {
        String token = PreferencesHelper.find("token", null);
        String userId = PreferencesHelper.find("userid", null);
        RequestUtils.deleteAddress(token, userId, valueList.get(position).getAddressId(), new HttpCallBack<String>(context) {
            @Override
            protected void onSuccess(Call call, Response response, String res) {
                if (addressInterface != null) {
                    addressInterface.onUpdate();
                }
            }

            @Override
            protected void onEror(Call call, int code, String errorMsg) {
                AppUtil.showToast(errorMsg);
            }
        });
    }

    /**
     * isoneaddress is true when the list holds exactly one address, and is passed with the bean to
     * the edit screen.
     */
    void edit(View view, final int position) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddressListBean addressBean = valueList.get(position);
                boolean isoneaddress = valueList.size() == 1;
                NavigationHelper.getInstance().startEditAddressActivity(addressBean, isoneaddress);
            }
        });
    }

    public interface AddressInterface {
        void onUpdate();
    }

    static class ViewHolder {
        private TextView name;       //姓名
        private TextView mobile;     //手机号
        private TextView address;    //送货地址
        private TextView ztTV;
        private TextView edit, delete;
        private ImageView ivSelect;
        private TextView tvSelect;
    }

}
