/*
 * Dropdown adapter for GeoFeature suggestions that keeps its own items list. addAll passes the
 * collection to ArrayAdapter and also replaces items with it, while count, item and id all read
 * items. getItemId turns a feature's payload id into a long by removing the parts matched by a
 * resolved pattern and parsing the rest.
 */
package app.tools;

import android.app.Activity;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

public final class PoiArrayAdapter extends ArrayAdapter {
    /**
     * Starts empty, so getCount is 0 until the first addAll.
     */
    public List items;

    public PoiArrayAdapter(Activity activity) {
        super(activity, android.R.layout.simple_dropdown_item_1line);
        this.items = new ArrayList();
    }

    @Override
    public final void addAll(Collection collection) {
        Preconditions.checkParameterIsNotNull(collection, "collection");
        super.addAll(collection);
        // items is replaced, not extended. Adding three features and then two leaves a count of 2,
        // although ArrayAdapter's own list has received all five.
        List arrayList = Collections.emptyList();
        int size = collection.size();
        // Zero elements give an immutable empty list, one gives a singleton and more give an
        // ArrayList copy. In each case later changes to the caller's collection do not reach
        // items.
        if (size != 0) {
            if (size != 1) {
                arrayList = new ArrayList(collection);
            } else

            { 
                // A List is read by index, and any other collection through its iterator.
                Object obj = collection instanceof List ? ((List) collection).get(0) : collection.iterator().next();
                arrayList = Collections.singletonList(obj);
                Preconditions.checkNotNullExpressionValue(arrayList, "singletonList(element)");
                
            }
        }
        this.items = arrayList;
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int i) {
        // Items must be GeoFeature instances, or the cast throws.
        return (GeoFeature) this.items.get(i);
    }

    @Override
    public final long getItemId(int i) {
        StringPair stringPair = ((GeoFeature) this.items.get(i)).payload;
        Preconditions.checkExpressionValueIsNotNull(stringPair, "mPois[p0].properties");
        String str = stringPair.second;
        Preconditions.checkExpressionValueIsNotNull(str, "mPois[p0].properties.id");
        // The pattern is compiled again on every call from the string resolveString returns for
        // nonNumeric.
        Pattern pattern = Pattern.compile(Preconditions.resolveString("nonNumeric"));
        Preconditions.checkNotNullExpressionValue(pattern, "compile(pattern)");
        String digits = pattern.matcher(str).replaceAll("");
        Preconditions.checkNotNullExpressionValue(digits, "nativePattern.matcher(in\u2026).replaceAll(replacement)");
        // If nothing is left after the replacement, or the digits exceed the long range, parseLong
        // throws NumberFormatException.
        return Long.parseLong(digits);
    }
}
