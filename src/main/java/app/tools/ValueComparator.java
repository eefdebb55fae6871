/*
 * Orders GameInfo objects by ctr, highest first.
 */
package app.tools;

import java.util.Comparator;

public final class ValueComparator implements Comparator {

    public final int order;

    public ValueComparator(int order) {
        super();
        this.order = order;
    }

    @Override
    public final int compare(Object obj1, Object obj2) {
        int result = 0;
        int order = this.order;

        switch (order) {
            case 0: {
                {
                    GameInfo info1 = (GameInfo) obj1;
                    int count1 = ((GameInfo) obj2).ctr;
                    int count2 = info1.ctr;
                    // count1 is the second object's ctr, which reverses the order. For ctr 5
                    // versus 3, count1 is 3 and count2 is 5, giving -1, so the 5 sorts first.
                    // Comparing instead of subtracting avoids int overflow.
                    result = (count1 != count2) ? ((count1 < count2) ? -1 : 1) : 0;

                    break;
                }
            }

            default:
                {
                    GameInfo info1 = (GameInfo) obj1;
                    int count1 = ((GameInfo) obj2).ctr;
                    int count2 = info1.ctr;
                    result = (count1 != count2) ? ((count1 < count2) ? -1 : 1) : 0;

                    break;
                }
        }

        return result;
    }
}
