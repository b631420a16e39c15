/* Stand-in for the B4A runtime's SpinnerWrapper: a Spinner over a list of strings. */
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

/**
 * No event reaches the module when the user picks an item in this stub, unlike B4A's Spinner,
 * which raises name_ItemClick with the position and value.
 */
public class SpinnerWrapper extends ViewWrapper<Spinner> {
    private ArrayAdapter<String> adapter;

    @Override
    protected Spinner createView(Context context) {
        Spinner spinner = new Spinner(context, Spinner.MODE_DROPDOWN);
        adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        return spinner;
    }

    public void Add(String item) {
        adapter.add(item);
    }

    public int getSelectedIndex() {
        return getObject().getSelectedItemPosition();
    }

    public void setSelectedIndex(int index) {
        getObject().setSelection(index);
    }
}
