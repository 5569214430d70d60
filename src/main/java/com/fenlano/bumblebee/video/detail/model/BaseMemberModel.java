/*
 * Gson-mapped member record holding an id and an avatar. Equality and hash both depend only on
 * memberId, so two records for the same member match in sets and maps even when their avatars
 * differ.
 */
package com.fenlano.bumblebee.video.detail.model;

import com.google.gson.annotations.SerializedName;
import com.qtt.perfmonitor.trace.core.MethodBeat;

import java.io.Serializable;

public class BaseMemberModel implements Serializable {
    @SerializedName("member_id")
    protected String memberId;
    @SerializedName("avatar")
    protected String avatar;

    public String getAvatar() {
        return avatar;
    }

    /**
     * Requires memberId to be non-null, as it is dereferenced directly. Because of the getClass
     * check, a subclass instance never equals a plain BaseMemberModel.
     */
    @Override
    public boolean equals(Object o) {
        MethodBeat.i(627);
        if (this == o) {
            MethodBeat.o(627);
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            MethodBeat.o(627);
            return false;
        }

        BaseMemberModel that = (BaseMemberModel) o;

        if (!memberId.equals(that.memberId)) {
            MethodBeat.o(627);
            return false;
        }

        MethodBeat.o(627);
        return true;
    }

    @Override
    public int hashCode() {
        MethodBeat.i(628);
        int hash = memberId.hashCode();
        MethodBeat.o(628);
        return hash;
    }
}
