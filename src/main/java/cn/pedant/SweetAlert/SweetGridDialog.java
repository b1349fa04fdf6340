/*
 * Shows a titled grid built from a list of maps: SimpleAdapter pairs the "title" and "value"
 * entries of each map with the cell's tvTitle and tvValue by their order in the two arrays. The
 * title follows the same store-then-apply pattern as the other dialogs, being replayed in
 * onCreate. A tap closes the dialog only when no listener is set; with a listener, closing is left
 * to it.
 */
package cn.pedant.SweetAlert;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.torsalia.vendor.R;

import java.util.HashMap;
import java.util.List;

/**
 * Grid dialog: one cell per row of data (keys "title" and "value"); tapping a cell hands its
 * index and title to the click listener. Closing runs the modal-out animation before the real
 * dismiss.
 */
public class SweetGridDialog extends SweetModalDialog {
    private String mTitleText;
    private TextView mTitleTextView;
    private List<HashMap<String, String>> mListData;
    private OnListClickListener mClickItemListener;

    /**
     * The list is kept as given and only read when onCreate builds the adapter.
     */
    public SweetGridDialog(Context context, List<HashMap<String, String>> listData) {
        super(context);
        mListData = listData;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setModalContentView(R.layout.sweet_grid);
        mTitleTextView = (TextView) findViewById(R.id.title_text);
        // Applies a title set before onCreate, when mTitleTextView was still null.
        setTitle(mTitleText);

        GridView gridView = (GridView) findViewById(R.id.gridView);
        // The adapter makes one cell per map in list order, so a grid position is also an index
        // into mListData.
        gridView.setAdapter(new SimpleAdapter(getContext(), mListData, R.layout.item_option_cell_big,
                new String[]{"title", "value"}, new int[]{R.id.tvTitle, R.id.tvValue}));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mClickItemListener != null) {
                    // Passes the tapped map's "title" entry, which is null if that map has no such
                    // key.
                    mClickItemListener.onClick(SweetGridDialog.this, position, mListData.get(position).get("title"));
                } else {
                    dismissWithAnimation();
                }
            }
        });
    }

    /**
     * A String argument selects this overload over Dialog.setTitle(CharSequence), so the text goes
     * to title_text, not to the window title.
     */
    public SweetGridDialog setTitle(String title) {
        mTitleText = title;
        if (mTitleTextView != null)
            mTitleTextView.setText(mTitleText);
        return this;
    }

    /**
     * Returns this so it can be chained after the constructor.
     */
    public SweetGridDialog setClickItemListener(OnListClickListener listener) {
        mClickItemListener = listener;
        return this;
    }

    public interface OnListClickListener {
        public void onClick(SweetGridDialog sweetGridDialog, int idx, String txt);
    }
}
