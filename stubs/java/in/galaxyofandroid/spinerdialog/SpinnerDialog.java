// Stand-in for the SpinnerDialog library (in.galaxyofandroid.spinerdialog): a searchable pick list.
// A Dialog built in code: title, a search field that filters as typed, the list (android.R.id.list)
// and a close button. A tap reports the item and its position in the original list, then closes.
package in.galaxyofandroid.spinerdialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

public class SpinnerDialog {

    private final Activity context;
    private final ArrayList<String> items;
    private final String title;
    private final String closeTitle;
    private OnSpinerItemClick onSpinerItemClick;

    // Positions in items of the rows currently shown.
    private final ArrayList<Integer> shownPositions = new ArrayList<>();

    public SpinnerDialog(Activity activity, ArrayList<String> items, String title, String closeTitle) {
        this.context = activity;
        this.items = items;
        this.title = title;
        this.closeTitle = closeTitle;
    }

    public void bindOnSpinerListener(OnSpinerItemClick onSpinerItemClick) {
        this.onSpinerItemClick = onSpinerItemClick;
    }

    public void showSpinerDialog() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);

        TextView titleView = new TextView(context);
        titleView.setId(android.R.id.title);
        titleView.setText(title);
        titleView.setTextSize(18);
        root.addView(titleView);

        EditText search = new EditText(context);
        search.setId(android.R.id.edit);
        search.setHint("Search");
        search.setSingleLine(true);
        root.addView(search);

        final ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView listView = new ListView(context);
        listView.setId(android.R.id.list);
        listView.setAdapter(adapter);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        filter(adapter, "");

        Button close = new Button(context);
        close.setId(android.R.id.closeButton);
        close.setText(closeTitle);
        root.addView(close);

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filter(adapter, s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int original = shownPositions.get(position);
                if (onSpinerItemClick != null) {
                    onSpinerItemClick.onClick(items.get(original), original);
                }
                dialog.dismiss();
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(root);
        dialog.show();
    }

    private void filter(ArrayAdapter<String> adapter, String text) {
        String query = text.trim().toLowerCase(Locale.getDefault());
        shownPositions.clear();
        ArrayList<String> shown = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            String item = items.get(i);
            if (item != null && item.toLowerCase(Locale.getDefault()).contains(query)) {
                shownPositions.add(i);
                shown.add(item);
            }
        }
        adapter.clear();
        adapter.addAll(shown);
    }
}
