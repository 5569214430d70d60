/*
 * Turns loader responses into rows for the community feed view, reaching the view through the
 * FeedPresenter it is given. Each callback first returns if the view is detached or null. Most of
 * them then clear the loading state and, on a failed result, show the failure view unless the
 * error code is -126. The list feeds then parse the payload as a CommunitySquareList and wrap its
 * entries in RecyclerBaseModel rows. Several feeds also splice extra rows in at server-given
 * positions, walking the sorted insert list from its end. The presenter's hasInsertedItems flag,
 * which onRefreshed clears, limits member-feed inserts to one page.
 */
package com.fenlano.bumblebee.video.main.community;

import android.text.TextUtils;

import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.open.qbase.account.ChannelHelper;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.video.detail.model.CommunitySquareModel;
import com.fenlano.bumblebee.video.detail.model.CommunityVideoDurationModel;
import com.fenlano.bumblebee.video.main.model.CommunityInsertListModel;
import com.fenlano.bumblebee.video.main.model.CommunityMomentListModel;
import com.fenlano.bumblebee.video.main.model.CommunitySquareList;
import com.fenlano.bumblebee.video.main.model.CommunityTopTopicModel;
import com.fenlano.bumblebee.video.main.model.RecyclerBaseModel;
import com.fenlano.bumblebee.video.main.model.RedEnvelopeModel;
import com.fenlano.bumblebee.video.user.model.CommunityUserFollowModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * FeedPresenter creates the only instance in initRequester and hands it to the loader.
 */
class CommunityListViewCallback implements CommunityListContract.ViewCallback {
    /**
     * Every callback reads the view and hasInsertedItems through this reference at call time, so a
     * detach between responses is seen by the next callback.
     */
    final FeedPresenter presenter;

    CommunityListViewCallback(FeedPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Builds a square feed page: pinned entries on page 1 only, then posts, then a render with the
     * response's paging values; no insert-list splicing happens here.
     */
    @Override
    public void onSquareLoaded(boolean isSuccess, int errorCode, Object obj) {
        MethodBeat.i(987);
        if (!presenter.isViewAttached()) {
            MethodBeat.o(987);
            return;
        }

        if (presenter.getView() == null) {
            MethodBeat.o(987);
            return;
        }
        presenter.getView().setLoadingState(false);
        // A false flag, a nonzero code or a null payload each count as failure; only -126 skips
        // the failure view, and the loading state was cleared above either way.
        if (!isSuccess || errorCode != 0 || obj == null) {
            if (-126 != errorCode) {
                presenter.getView().showLoadFailed();
            }
            MethodBeat.o(987);
            return;
        }
        // If parsing yields null, nothing is rendered below, and the view keeps loading off with
        // no new content.
        CommunitySquareList data = JSONUtils.toObject(obj.toString(), CommunitySquareList.class);
        List<RecyclerBaseModel> list = new ArrayList<>();

        //首页添加置顶内容
        if (null != data && data.currentPage == 1 && data != null && data.topList != null && data.topList.size() > 0) {
            // A pinned entry needs a postId above zero; the parsed model itself is changed to
            // enable awards and carry its pin topic before it is wrapped.
            for (int i = 0; i < data.topList.size(); i++) {
                CommunityTopTopicModel topData = data.topList.get(i);
                if (topData != null && topData.topData != null) {
                    if (topData.topData.getPostId() > 0) {
                        RecyclerBaseModel model = new RecyclerBaseModel(1);
                        CommunitySquareModel squareModel = topData.topData;
                        squareModel.setAwardEnabled(true);
                        squareModel.setTopTopic(topData.topTopic);
                        model.setSquareModel(squareModel);
                        list.add(model);
                    }
                }
            }
        }

        if (null != data && null != data.postData) {
            for (int i = 0; i < data.postData.size(); i++) {
                // An entry with contentType 1 becomes a type-3 row only when it has an ad id, and
                // is dropped otherwise; every other entry, including a null one, becomes a type-1
                // row. E.g. [post, contentType 1 with ad id, contentType 1 without ad id] yields
                // two rows.
                if (null != data.postData.get(i) && 1 == data.postData.get(i).contentType) {
                    if (!TextUtils.isEmpty(data.postData.get(i).getAdId())) {
                        RecyclerBaseModel model = new RecyclerBaseModel(3);
                        CommunitySquareModel square = data.postData.get(i);
                        model.setSquareModel(square);
                        list.add(model);
                    }
                } else {
                    RecyclerBaseModel model = new RecyclerBaseModel(1);
                    model.setSquareModel(data.postData.get(i));
                    list.add(model);
                }
            }
        }

        if (null != data) {
            // An empty signToast is passed; only onPageLoaded forwards one.
            presenter.getView().renderFeedList(list, data.downPage, data.upPage, "");
        }
        MethodBeat.o(987);
    }

    /**
     * Renders a user-post feed in which every userPost entry, null or not, becomes a type-5 row;
     * failures follow the same -126 rule as the other feeds.
     */
    @Override
    public void onWatchVideoLoaded(boolean success, int i, Object o) {
        MethodBeat.i(988);
        if (!presenter.isViewAttached()) {
            MethodBeat.o(988);
            return;
        }


        if (presenter.getView() == null) {
            MethodBeat.o(988);
            return;
        }
        presenter.getView().setLoadingState(false);
        if (success && i == 0 && o != null) {

            CommunitySquareList watchVideoModel = JSONUtils.toObject(o.toString(), CommunitySquareList.class);
            List<RecyclerBaseModel> hotLists = new ArrayList<>();
            if (null != watchVideoModel && watchVideoModel.userPost != null) {
                for (int index = 0; index < watchVideoModel.userPost.size(); index++) {
                    RecyclerBaseModel baseModel = new RecyclerBaseModel(5);
                    baseModel.setSquareModel(watchVideoModel.userPost.get(index));
                    hotLists.add(baseModel);
                }
            }
            if (watchVideoModel != null) {
                presenter.getView().renderFeedList(hotLists, watchVideoModel.downPage, watchVideoModel.upPage, "");
            }
        } else {
            if (-126 != i) {
                presenter.getView().showLoadFailed();
            }
            MethodBeat.o(988);
            return;
        }
        MethodBeat.o(988);
    }

    /**
     * Builds the member feed from moment entries and then splices in insert items;
     * hasInsertedItems keeps those inserts to a single page until onRefreshed clears it with tag
     * 1.
     */
    @Override
    public void onMemberFeedLoaded(boolean isSuccess, int errorCode, Object obj) {
        MethodBeat.i(989);
        if (!presenter.isViewAttached()) {
            MethodBeat.o(989);
            return;
        }

        if (presenter.getView() == null) {
            MethodBeat.o(989);
            return;
        }
        presenter.getView().setLoadingState(false);
        if (!isSuccess || errorCode != 0 || obj == null) {
            if (-126 != errorCode) {
                presenter.getView().showLoadFailed();
            }
            MethodBeat.o(989);
            return;
        }

        CommunitySquareList data = JSONUtils.toObject(obj.toString(), CommunitySquareList.class);
        List<RecyclerBaseModel> hotLists = new ArrayList<>();
        if (null != data && data.moment != null) {
            for (int index = 0; index < data.moment.size(); index++) {
                RecyclerBaseModel model = new RecyclerBaseModel(1);
                CommunityMomentListModel listModel = data.moment.get(index);
                // Comments and the comment count sit on the moment wrapper and are copied onto its
                // post before wrapping; moments without a post are skipped.
                if (listModel != null && listModel.getPostData() != null) {
                    listModel.getPostData().setComments(listModel.getComments());
                    listModel.getPostData().setCommentCount(listModel.getCommentCount());
                    model.setSquareModel(listModel.getPostData());
                    hotLists.add(model);
                }
            }
        }

        if (data != null && data.insertList != null) {
            // Sorts data.insertList in place by its natural ordering, which both branches below
            // depend on.
            Collections.sort(data.insertList);

            // With no moment rows there are no positions to honor, so every type-1 insert that has
            // data is appended in sorted order.
            if (null != hotLists && hotLists.size() == 0) {
                // The presenter flag is set only after the loop, so within one response every
                // qualifying item is added even though the loop checks the flag each time.
                boolean hasInserted = false;
                for (CommunityInsertListModel item : data.insertList) {
                    if (!presenter.hasInsertedItems) {//如果前一页有插入过，后一页不再插入
                        if (item != null && item.type == 1 && item.data != null) {
                            RecyclerBaseModel model = new RecyclerBaseModel(2);
                            model.setSquareModel(item.data);
                            hotLists.add(model);
                            if (!hasInserted) {
                                hasInserted = true;
                            }
                        }
                    }
                }
                if (hasInserted) {
                    presenter.hasInsertedItems = true;
                }
            } else {
                boolean hasInserted = false;
                // Going from the last sorted entry backwards places higher targets before lower
                // ones, so a lower insert does not move a higher target, as long as the ordering
                // puts larger positions later. An out-of-range position ends the loop, dropping
                // all remaining inserts and not just this one.
                for (int i = data.insertList.size() - 1; i >= 0; i--) {
                    if (!presenter.hasInsertedItems) {//如果前一页有插入过，后一页不再插入
                        CommunityInsertListModel item = data.insertList.get(i);
                        if (item != null && item.type == 1) {
                            int itemPos = item.position;
                            // A position equal to the list size appends; e.g. with three moment
                            // rows on the first pass, position 3 goes last and position 4 ends the
                            // loop.
                            if (itemPos < 0 || itemPos > hotLists.size()) {
                                break;
                            }
                            RecyclerBaseModel model = new RecyclerBaseModel(2);
                            model.setSquareModel(data.insertList.get(i).data);
                            hotLists.add(itemPos, model);
                            if (!hasInserted) {
                                hasInserted = true;
                            }
                        }
                    }
                }
                if (hasInserted) {
                    presenter.hasInsertedItems = true;
                }
            }
        }

        // Unlike the other feeds, a null parse result shows the empty view here.
        if (null != data) {
            presenter.getView().renderFeedList(hotLists, data.downPage, data.upPage, "");
        } else {
            presenter.getView().showEmptyView("");
        }
        MethodBeat.o(989);
    }

    /**
     * With postData, rows are built as in onSquareLoaded but without pinned entries, and insert
     * items are spliced in. Without postData, author recommendations go to the topic list instead.
     * Whenever parsing succeeds, addFollowUrl is passed to showTip.
     */
    @Override
    public void onDefaultResult(boolean isSuccess, int errorCode, Object obj) {
        MethodBeat.i(990);
        if (!presenter.isViewAttached()) {
            MethodBeat.o(990);
            return;
        }

        if (presenter.getView() == null) {
            MethodBeat.o(990);
            return;
        }
        presenter.getView().setLoadingState(false);
        if (!isSuccess || errorCode != 0 || obj == null) {
            if (-126 != errorCode) {
                presenter.getView().showLoadFailed();
            }
            MethodBeat.o(990);
            return;
        }

        CommunitySquareList data = JSONUtils.toObject(obj.toString(), CommunitySquareList.class);
        List<RecyclerBaseModel> list = new ArrayList<>();
        if (null != data && null != data.postData) {
            for (int i = 0; i < data.postData.size(); i++) {
                if (null != data.postData.get(i) && 1 == data.postData.get(i).contentType) {
                    if (!TextUtils.isEmpty(data.postData.get(i).getAdId())) {
                        RecyclerBaseModel model = new RecyclerBaseModel(3);
                        CommunitySquareModel square = data.postData.get(i);
                        model.setSquareModel(square);
                        list.add(model);
                    }
                } else {
                    RecyclerBaseModel model = new RecyclerBaseModel(1);
                    model.setSquareModel(data.postData.get(i));
                    list.add(model);
                }
            }

            if (data != null && data.insertList != null) {
                Collections.sort(data.insertList);
                // Since the loop starts at the last index, an insert list at least as long as the
                // row list breaks on its first pass and inserts nothing; e.g. three inserts over
                // two rows gives i=2, which is not below 2.
                for (int i = data.insertList.size() - 1; i >= 0; i--) {
                    if (i >= list.size()) {//防止越界
                        break;
                    }
                    CommunityInsertListModel item = data.insertList.get(i);
                    if (item != null && item.type == 1) {
                        // No top items are added here, so the position is the index in the
                        // built list.
                        int itemPos = item.position;
                        // As in the member feed, an out-of-range position stops the remaining
                        // inserts.
                        if (itemPos < 0 || itemPos > list.size()) {
                            break;
                        }
                        RecyclerBaseModel model = new RecyclerBaseModel(2);
                        model.setSquareModel(data.insertList.get(i).data);
                        list.add(itemPos, model);
                    }
                }
            }

            if (null != data) {
                presenter.getView().renderFeedList(list, data.downPage, data.upPage, "");
            }
        } else if (null != data && null != data.authorRec) {
            // Reached when the response has no postData; authorRec goes to the topic list, and
            // when there is no parsed data the view receives null below.
            presenter.getView().renderTopicList(data.authorRec);
        } else {
            presenter.getView().renderTopicList(null);
        }
        if (data != null) {
            // Runs after both branches, so the tip shows whether feed rows or topic
            // recommendations were rendered.
            presenter.getView().showTip(data.addFollowUrl);
        }
        MethodBeat.o(990);
    }

    /**
     * Builds the CPC feed from moment entries, then places adList entries by their own location
     * field rather than through an insert list.
     */
    @Override
    public void onCpcLoaded(boolean success, int i, Object o) {
        MethodBeat.i(991);
        if (!presenter.isViewAttached()) {
            MethodBeat.o(991);
            return;
        }

        if (presenter.getView() == null) {
            MethodBeat.o(991);
            return;
        }
        presenter.getView().setLoadingState(false);
        if (!success || i != 0 || o == null) {
            if (-126 != i) {
                presenter.getView().showLoadFailed();
            }
            MethodBeat.o(991);
            return;
        }

        CommunitySquareList data = JSONUtils.toObject(o.toString(), CommunitySquareList.class);
        List<RecyclerBaseModel> list = new ArrayList<>();
        if (null != data && data.moment != null) {
            for (int index = 0; index < data.moment.size(); index++) {
                RecyclerBaseModel model = new RecyclerBaseModel(1);
                CommunityMomentListModel listModel = data.moment.get(index);
                if (listModel != null && listModel.getPostData() != null) {
                    listModel.getPostData().setComments(listModel.getComments());
                    listModel.getPostData().setCommentCount(listModel.getCommentCount());
                    model.setSquareModel(listModel.getPostData());
                    list.add(model);
                }
            }
        }

        if (null != data && null != data.adList && data.adList.size() > 0) {
            // With no moment rows, locations are ignored and every non-null ad is appended in the
            // order received.
            if (null != list && list.size() <= 0) {
                for (CommunitySquareModel item : data.adList) {
                    if (item != null) {
                        RecyclerBaseModel model = new RecyclerBaseModel(3);
                        model.setSquareModel(item);
                        list.add(model);
                    }
                }

            } else {
                List<CommunitySquareModel> adList = data.adList;
                Collections.sort(adList, CommunitySquareComparator.instance);//按位置升序排序，再倒序插入
                // Example: rows [p0,p1,p2,p3] with ads at 3 and 1; inserting 3 first gives
                // [p0,p1,p2,a3,p3], then 1 gives [p0,a1,p1,p2,a3,p3], so each ad lands before the
                // row it first targeted. The sort also reorders data.adList itself.
                for (int i1 = adList.size() - 1; i1 >= 0; i1--) {
                    CommunitySquareModel item = adList.get(i1);
                    // An out-of-range location skips only that ad. The check uses the current list
                    // size, which grows with each insert, and a location equal to that size
                    // appends.
                    if (item.getLocation() >= 0 && item.getLocation() <= list.size()) {
                        RecyclerBaseModel model = new RecyclerBaseModel(3);

                        model.setSquareModel(item);
                        list.add(adList.get(i1).getLocation(), model);
                    }
                }
            }
        }

        if (null != data) {
            presenter.getView().renderFeedList(list, data.downPage, data.upPage, "");
        }
        MethodBeat.o(991);
    }

    /**
     * Used by CommunitySquareComparator. It returns the difference of the two locations, so 2
     * against 5 gives -3 and a sort runs in ascending order; a null argument throws.
     */
    static final int compareByPosition(CommunitySquareModel o1, CommunitySquareModel o2) {
        MethodBeat.i(998);
        int comp = 0;
        comp = o1.getLocation() - o2.getLocation();
        MethodBeat.o(998);
        return comp;
    }

    /**
     * The fullest feed builder: pinned entries on page 1, then posts, then insert items shifted
     * past the pinned rows. It is the only callback that forwards signToast.
     */
    @Override
    public void onPageLoaded(boolean isSuccess, int errorCode, Object obj) {
        MethodBeat.i(992);
        if (!presenter.isViewAttached()) {
            MethodBeat.o(992);
            return;
        }

        if (presenter.getView() == null) {
            MethodBeat.o(992);
            return;
        }
        presenter.getView().setLoadingState(false);
        if (!isSuccess || errorCode != 0 || obj == null) {
            if (-126 != errorCode) {
                presenter.getView().showLoadFailed();
            }
            MethodBeat.o(992);
            return;
        }

        CommunitySquareList data = JSONUtils.toObject(obj.toString(), CommunitySquareList.class);
        List<RecyclerBaseModel> list = new ArrayList<>();

        //首页添加置顶内容
        if (null != data && data.currentPage == 1 && data != null && data.topList != null && data.topList.size() > 0) {
            for (int i = 0; i < data.topList.size(); i++) {
                CommunityTopTopicModel topData = data.topList.get(i);
                if (topData != null && topData.topData != null) {
                    // A pinned entry with a topicJumpUrl becomes a type-4 row whatever its postId;
                    // otherwise it needs a postId above zero for a type-1 row, and it is dropped
                    // if neither holds.
                    if (!TextUtils.isEmpty(topData.topData.topicJumpUrl)) {
                        RecyclerBaseModel model = new RecyclerBaseModel(4);
                        CommunitySquareModel squareModel = topData.topData;
                        squareModel.setAwardEnabled(true);
                        squareModel.setTopTopic(topData.topTopic);
                        model.setSquareModel(squareModel);
                        list.add(model);
                    } else if (topData.topData.getPostId() > 0) {
                        RecyclerBaseModel model = new RecyclerBaseModel(1);
                        CommunitySquareModel squareModel = topData.topData;
                        squareModel.setAwardEnabled(true);
                        squareModel.setTopTopic(topData.topTopic);
                        model.setSquareModel(squareModel);
                        list.add(model);
                    }
                }
            }
        }

        // Taken before any posts are added, so it counts only the pinned rows actually kept, which
        // is zero on every page but 1.
        int addedTopCount = list.size();
        if (null != data && null != data.postData) {
            for (int j = 0; j < data.postData.size(); j++) {
                if (null != data.postData.get(j) && 1 == data.postData.get(j).contentType) {

                    if (!TextUtils.isEmpty(data.postData.get(j).getAdId())) {
                        RecyclerBaseModel model = new RecyclerBaseModel(3);
                        CommunitySquareModel square = data.postData.get(j);
                        model.setSquareModel(square);
                        list.add(model);
                    }
                } else {
                    RecyclerBaseModel model = new RecyclerBaseModel(1);
                    model.setSquareModel(data.postData.get(j));
                    list.add(model);
                }
            }
        }

        if (data != null && data.insertList != null) {
            Collections.sort(data.insertList);
            // Insert positions count from the first post row, and the offset below shifts them
            // past the pinned rows. E.g. two kept pinned rows and an insert at position 0 give
            // index 2, right after them. On later pages topList may be non-empty while
            // addedTopCount is 0, so the offset stays 0.
            int currentItemPos = 0;
            boolean isSquareTopShowed = data != null && data.topList != null && data.topList.size() > 0;//首页是否显示了置顶
            if (isSquareTopShowed) {//首页显示了置顶，把置顶数量当做插入位置的起始坐标
                currentItemPos += addedTopCount;
            }
            for (int i = data.insertList.size() - 1; i >= 0; i--) {
                if (i >= list.size()) {//防止越界
                    break;
                }
                CommunityInsertListModel item = data.insertList.get(i);
                if (item != null && item.type == 1) {
                    int itemPos = item.position;
                    itemPos += currentItemPos;
                    // The range check uses the shifted index, and out of range stops the remaining
                    // inserts.
                    if (itemPos < 0 || itemPos > list.size()) {
                        break;
                    }
                    RecyclerBaseModel model = new RecyclerBaseModel(2);
                    model.setSquareModel(data.insertList.get(i).data);
                    list.add(itemPos, model);
                }
            }
        }

        if (null != data) {
            presenter.getView().renderFeedList(list, data.downPage, data.upPage,
                    data == null ? "" : data.signToast);
        }
        MethodBeat.o(992);
    }

    /**
     * The payload is cast and rendered whatever the success flag and error code, and the loading
     * state is left alone; a payload of another type throws ClassCastException.
     */
    @Override
    public void onRecommendLoaded(boolean isSuccess, int errorCode, Object obj) {
        MethodBeat.i(993);
        if (!presenter.isViewAttached()) {
            MethodBeat.o(993);
            return;
        }

        if (presenter.getView() == null) {
            MethodBeat.o(993);
            return;
        }
        presenter.getView().renderVideoDuration((CommunityVideoDurationModel) obj);
        MethodBeat.o(993);
    }

    /**
     * Parses the payload as a JSON array of RedEnvelopeModel and hands it to renderRedEnvelopes. A
     * failure returns silently, with no failure view and no change to the loading state.
     */
    @Override
    public void onAuthorLoaded(boolean isSuccess, int errorCode, Object obj) {
        MethodBeat.i(994);
        if (!presenter.isViewAttached()) {
            MethodBeat.o(994);
            return;
        }

        if (presenter.getView() == null) {
            MethodBeat.o(994);
            return;
        }
        if (!isSuccess || errorCode != 0 || obj == null) {
            MethodBeat.o(994);
            return;
        }
        List<RedEnvelopeModel> redEnvelopeModels = new ArrayList<>();
        List<RedEnvelopeModel> redEnvelopeArray = JSONUtils.toList(obj.toString(), RedEnvelopeModel.class);
        presenter.getView().renderRedEnvelopes(redEnvelopeArray);
        MethodBeat.o(994);
    }

    /**
     * Unlike the list feeds, the payload is cast to CommunitySquareList rather than parsed from
     * text, and its followRecommend list goes to the topic list.
     */
    @Override
    public void onConfigLoaded(boolean isSuccess, int errorCode, Object obj) {
        MethodBeat.i(995);
        if (!presenter.isViewAttached()) {
            MethodBeat.o(995);
            return;
        }

        if (presenter.getView() == null) {
            MethodBeat.o(995);
            return;
        }
        presenter.getView().setLoadingState(false);
        if (!isSuccess || errorCode != 0 || obj == null) {
            if (-126 != errorCode) {
                presenter.getView().showLoadFailed();
            }
            MethodBeat.o(995);
            return;
        }

        CommunitySquareList data = (CommunitySquareList) obj;
        if (data != null) {
            presenter.getView().renderTopicList(data.followRecommend);
        } else if (!ChannelHelper.isLoggedIn()) {
            presenter.getView().renderTopicList(new ArrayList<>());
        }
        MethodBeat.o(995);
    }

    /**
     * Renders the follow model only when the payload also reports itself valid; any other result
     * returns without a failure view, and a payload of another type throws at the cast.
     */
    @Override
    public void onTopicLoaded(boolean isSuccess, int errorCode, Object obj) {
        MethodBeat.i(996);
        if (!presenter.isViewAttached()) {
            MethodBeat.o(996);
            return;
        }

        if (presenter.getView() == null) {
            MethodBeat.o(996);
            return;
        }
        if (!isSuccess || errorCode != 0 || obj == null || !((CommunityUserFollowModel) obj).isValid()) {
            MethodBeat.o(996);
            return;
        }
        presenter.getView().renderUserFollow((CommunityUserFollowModel) obj);
        MethodBeat.o(996);
    }

    /**
     * Appends a ready-made list to the view; it leaves the loading state alone but still shows the
     * failure view for codes other than -126.
     */
    @Override
    public void onPostsLoaded(boolean isSuccess, int errorCode, Object obj) {
        MethodBeat.i(997);
        if (!presenter.isViewAttached()) {
            MethodBeat.o(997);
            return;
        }

        if (presenter.getView() == null) {
            MethodBeat.o(997);
            return;
        }
        if (!isSuccess || errorCode != 0 || obj == null) {
            if (-126 != errorCode) {
                presenter.getView().showLoadFailed();
            }
            MethodBeat.o(997);
            return;
        }

        // The cast is unchecked, so the element types are not verified here.
        List<Object> posts = (List<Object>) obj;
        presenter.getView().appendMoreList(posts);
        MethodBeat.o(997);
    }
}
