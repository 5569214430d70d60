/*
 * A single shared comparator that orders CommunitySquareModel items by ascending location through
 * CommunityListViewCallback.compareByPosition; onCpcLoaded sorts ad lists with it. Elements of any
 * other type throw ClassCastException.
 */
package com.fenlano.bumblebee.video.main.community;

import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.video.detail.model.CommunitySquareModel;

import java.util.Comparator;

final class CommunitySquareComparator implements Comparator {
    static final Comparator instance;

    static {
        MethodBeat.i(1553);
        instance = new CommunitySquareComparator();
        MethodBeat.o(1553);
    }

    private CommunitySquareComparator() {

    }

    @Override
    public int compare(Object o1, Object o2) {
        MethodBeat.i(1552);

        int result = CommunityListViewCallback.compareByPosition((CommunitySquareModel) o1, (CommunitySquareModel) o2);
        MethodBeat.o(1552);
        return result;
    }
}
