/*
 * Shows a full-screen dialog that loads topics from the server and lets the user add or remove one
 * topic per tap, keeping at most five selected. The constructor copies any topics already chosen.
 * onCreate binds the views, sizes the window to the screen, sets a three-column staggered grid and
 * starts the request. The response callback refills the hotTopics list that the adapter shows.
 * Each bound item checks selectedTopics by id to choose its look, and a tap changes that list,
 * hands it to the listener and closes the dialog.
 */
package com.fenmemex.service.ui.question;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralrovel.utils.utils.DensityUtils;
import com.ralrovel.utils.utils.MLog;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.recycleview_adapter.SimpleDataAdapter;
import com.fenmemex.service.adapter.recycleview_adapter.SimpleRecyclerViewViewHolder;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.question.EntityHotTopic;
import com.fenmemex.service.entity.question.EntityTopicList;
import com.fenmemex.service.net.QuestionRequest;
import com.fenmemex.service.net.RequestHelper;
import com.fenmemex.service.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectTopicDialog extends Dialog{

    @Bind(R.id.rl_dialog)
    RelativeLayout rlDialog;
    @Bind(R.id.rv_topic)
    RecyclerView rvTopic;
    @Bind(R.id.iv_close)
    ImageView ivClose;
    private Context context;
    private TopicDialogAdapter adapter;
    private RequestHelper request;
    private List<EntityHotTopic> hotTopics;
    /**
     * Its own list, so changes here leave the caller's list alone, though the entries themselves
     * are shared.
     */
    private List<EntityHotTopic> selectedTopics = new ArrayList<>();
    private TopicSelectListener listener;


    public SelectTopicDialog(@NonNull Context context, int themeResId,List<EntityHotTopic> selectedTopics) {
        super(context, themeResId);
        this.context = context;
        if(selectedTopics != null && selectedTopics.size() > 0){
            this.selectedTopics.addAll(selectedTopics);
        }
    }

    /**
     * Each accepted tap reports through this listener, so it should be set before the dialog is
     * shown.
     */
    public void setListener(TopicSelectListener listener){
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_topic);
        ButterKnife.bind(this);
        setFullscreenFlags();

        // Stretches the window to the screen width and height in pixels, as reported by
        // DensityUtils.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = DensityUtils.getScreenW(context);
        layoutParams.height = DensityUtils.getScreenH(context);
        getWindow().setAttributes(layoutParams);

        // The adapter gets this empty list at once, so the grid stays empty until the request
        // succeeds and refills this same list object.
        hotTopics = new ArrayList<>();
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3,StaggeredGridLayoutManager.VERTICAL);
        rvTopic.setLayoutManager(layoutManager);
        initAdapter();

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        loadTopics();
    }

    private void setFullscreenFlags(){
        // The fullscreen flag is applied only on API 19 and above.
        if(Build.VERSION.SDK_INT >= 19){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    private void initAdapter(){
        adapter = new TopicDialogAdapter(context,R.layout.adapter_topic_manager);
        adapter.setData(hotTopics);
        rvTopic.setAdapter(adapter);
    }

    private void loadTopics() {
        // Requests the topic list endpoint, parses the result as EntityTopicList and delivers it
        // to the callback below.
        request = QuestionRequest.getInstance().createRequest(context, true, true, "/app/topic/list", createResultCallback());
        request.setDataClass(EntityTopicList.class);
        QuestionRequest.getInstance().searchQuestions(request,"");
    }

    @NonNull
    private RequestHelper.RequestListener createResultCallback() {
        return new RequestHelper.RequestListener() {
            @Override
            public void onSuccessResult(DtoResult result) {
                // A response without a data object changes nothing.
                if (result.dataObject != null) {
                    EntityTopicList dto = (EntityTopicList) result.dataObject;
                    // A null or empty item list keeps the topics shown before, which on first load
                    // means an empty grid.
                    if(dto.itemList != null && dto.itemList.size() > 0){
                        hotTopics.clear();
                        hotTopics.addAll(dto.itemList);
                    }
                    adapter.setData(hotTopics);
                }
            }

            @Override
            public void onFailureResult() {

            }

            @Override
            public void onCompleted() {
            }
        };
    }

    /**
     * Draws each EntityHotTopic as one adapter_topic_manager item, selected or not, using the
     * enclosing dialog's selectedTopics.
     */
    public class TopicDialogAdapter extends SimpleDataAdapter<EntityHotTopic>{

        public TopicDialogAdapter(Context context, int layoutRes) {
            super(context, layoutRes);
        }

        @Override
        public void bindItem(SimpleRecyclerViewViewHolder holder, final EntityHotTopic data, int position) {
            RelativeLayout rlTopicItem = (RelativeLayout)holder.findViewById(R.id.rl_topic_item);
            TextView tvTopicName = (TextView)holder.findViewById(R.id.tv_topic_name);
            ImageView ivTopicSign = (ImageView)holder.findViewById(R.id.iv_topic_sign);
            // Views are recycled, so every visual state is reset here before the selected state is
            // applied. The unselected text color comes from the item layout and is kept on the
            // view so it can be restored.
            ivTopicSign.setVisibility(View.GONE);
            if(tvTopicName.getTag(R.id.tv_topic_name) == null){
                tvTopicName.setTag(R.id.tv_topic_name, tvTopicName.getTextColors());
            }
            tvTopicName.setTextColor((ColorStateList) tvTopicName.getTag(R.id.tv_topic_name));
            tvTopicName.setText(data.title);
            tvTopicName.setBackgroundResource(R.drawable.btn_circle_background_gray_stroke);
            // Ids are compared with TextUtils.equals, so a different object with a matching id
            // still counts as selected.
            boolean found = false;
            for (int i = 0; i < selectedTopics.size(); i++) {
                if (TextUtils.equals(selectedTopics.get(i).id, data.id)) {
                    found = true;
                    break;
                }
            }
            // A final copy, so the click handler acts on the state this item had when it was
            // bound.
            final boolean isSelected = found;
            if(isSelected){
                tvTopicName.setTextColor(ContextCompat.getColor(context,R.color.white));
                tvTopicName.setBackgroundResource(R.drawable.btn_circle_background_green_solid);
            }
            tvTopicName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Removes only the first entry with this id.
                        if(isSelected){
                            for (int i = 0;i < selectedTopics.size(); i++) {
                                if(TextUtils.equals(selectedTopics.get(i).id, data.id)){
                                    selectedTopics.remove(i);
                                    break;
                                }
                            }
                        }else{
                            // With four topics chosen the check passes and a fifth is added; with
                            // five, a toast is shown and the list, the listener and the dialog
                            // stay as they are.
                            if(selectedTopics.size() > 4){
                                DialogUtils.showToast(context,"最多只能选择五个话题");
                                return;
                            }
                            selectedTopics.add(data);
                        }
                        // The listener receives the dialog's own list, not a copy, and the dialog
                        // closes after each accepted change, so one tap makes one change.
                        listener.onTopicsSelected(selectedTopics);
                        dismiss();
                    }catch (Exception e){
                        MLog.e("Qqxb",e.toString());
                    }
                }
            });
        }
    }


    /**
     * Gets the full current selection after each add or remove.
     */
    public interface TopicSelectListener{
        void onTopicsSelected(List<EntityHotTopic> selectedTopics);
    }
}
