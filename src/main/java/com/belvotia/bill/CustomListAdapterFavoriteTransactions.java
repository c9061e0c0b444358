/*
 * Feeds an AdapterView one row per favourite recharge, built from two parallel string arrays: the
 * entity at index i and its amount at index i. getCount takes its size from the entity array only,
 * so a shorter amount array makes getView throw ArrayIndexOutOfBoundsException. getView reuses
 * rows through a ViewHolder kept as the row's tag.
 */
package com.belvotia.bill;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class CustomListAdapterFavoriteTransactions extends BaseAdapter
{
    private LayoutInflater mLayoutInflater;
    private String rechargeEntities[];
    private String rechargeEntityAmount[];
    private Context mContext;

    /**
     * Keeps the array references as given; a null entity array makes getCount throw
     * NullPointerException.
     */
    public CustomListAdapterFavoriteTransactions(Context _context, String rechargeEntityName[], String rechargeAmount[])
    {
        mContext = _context;
        rechargeEntities = rechargeEntityName;
        rechargeEntityAmount = rechargeAmount;
        mLayoutInflater = LayoutInflater.from(_context);
    }

    @Override
    public int getCount()
    {
        return rechargeEntities.length;
    }

    /**
     * Returns null, and getItemId returns 0, for every row, so callers must index the arrays
     * themselves rather than rely on item lookups or stable ids.
     */
    @Override
    public Object getItem(int position)
    {
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    static class ViewHolder
    {
        TextView txtvwRechargeEntityAmout;
        TextView txtvwRechargeEntityName;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder viewHolder;

        // convertView is either a recycled row or null. Only new rows are inflated and given a
        // holder, so findViewById runs once per row view.
        if (convertView == null)
        {
            // create a new view of my layout and inflate it in the row
            convertView = mLayoutInflater.inflate(R.layout.favorite_transaction_row_layout, null);

            // Create a ViewHolder and store references to the two children views
            viewHolder = new ViewHolder();
            viewHolder.txtvwRechargeEntityName = (TextView) convertView.findViewById(R.id.txtvwRechargeEntity);
            viewHolder.txtvwRechargeEntityAmout = (TextView) convertView.findViewById(R.id.txtvwRechargeAmount);
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // For amount "50" and entity "DTH" the row shows "with INR:50" and "Recharge:DTH". The
        // text is set on every call because a recycled row still shows its previous position's
        // values.
        String title = "with INR:"+rechargeEntityAmount[position];
        String detail = "Recharge:"+rechargeEntities[position];
        viewHolder.txtvwRechargeEntityAmout.setText(title);
        viewHolder.txtvwRechargeEntityName.setText(detail);
        return convertView;
    }
}
