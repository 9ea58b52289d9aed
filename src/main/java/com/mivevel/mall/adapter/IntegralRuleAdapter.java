/*
 * Shows rule entries as question-and-answer text pairs in a list widget, one row per RuleBean.
 * Each row's two text views are found once, kept in a ViewHolder stored in the row's tag, and only
 * have their text reset when the row is reused.
 */
package com.mivevel.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivevel.mall.R;
import com.mivevel.mall.bean.RuleBean;

import java.util.List;

public class IntegralRuleAdapter extends BaseAdapter {
    private List<RuleBean> valueList;
    private Context context;
    private LayoutInflater layoutInflater;

    public IntegralRuleAdapter(List<RuleBean> valueList, Context context) {
        this.valueList = valueList;
        this.context = context;
        // The inflater is fetched from the context once here and reused for every new row that
        // getView creates.
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public List<RuleBean> getValueList() {
        return valueList;
    }

    /**
     * Only the reference is swapped; nothing here calls notifyDataSetChanged, so the caller must
     * trigger a redraw.
     */
    public void setValueList(List<RuleBean> valueList) {
        this.valueList = valueList;
    }

    @Override
    public int getCount() {
        // The list is read directly, so the constructor and setValueList need a non-null list or
        // this throws.
        return valueList.size();
    }

    @Override
    public Object getItem(int position) {
        return valueList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // The row is inflated against parent with attachToRoot false, so it takes the parent's
            // layout params while the list itself attaches the row.
            convertView = layoutInflater.inflate(R.layout.adapter_integral_rule,parent,false);
            viewHolder = new ViewHolder();
            viewHolder.questionTV = convertView.findViewById(R.id.question_tv);
            viewHolder.answerTV = convertView.findViewById(R.id.answer_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        RuleBean rule = valueList.get(position);
        viewHolder.questionTV.setText(rule.getQuestion());
        viewHolder.answerTV.setText(rule.getAnswer());
        return convertView;
    }

    class ViewHolder {
        private TextView questionTV;
        private TextView answerTV;
    }
}
