/*
 * Renders chat messages of four kinds in a multi-type list: text, image, audio and a prescription
 * card. Each row's view type is the message's messageType, and the constructor maps each type to
 * one layout. The full convert sets the side and avatar by sender and a spinning indicator while a
 * message is pending. It shows the timestamp only when it differs from the previous message's,
 * then fills the type-specific content. The payload overload refreshes only the send state or the
 * audio playing colour, without a full rebind.
 */
package com.cyreren.ysg.user.adapter;

import android.animation.ObjectAnimator;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.utils.ImageManager;
import lib.core.util.common.StringUtils;

import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.base.BaseApplication;
import com.rest.response.ChatResponse;

import tools.android.common.util.DensityUtil;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ChatAdapter extends BaseDelegateMultiAdapter<ChatResponse.Message, BaseViewHolder> {

    /**
     * Send time of the previous item in the list, used to hide repeated timestamps. It is empty
     * for the first item, so that item always shows its time.
     */
    private String currentTime = "";
    /**
     * These strings are matched against String.valueOf of each payload in the payload convert.
     * Callers must pass exactly these values as payloads.
     */
    public final static String PLAYLOAD_PAUSE = "pause";
    public final static String PLAYLOAD_SPEAKING = "isSpeaking";
    public final static String PLAYLOAD_SENDSUCCESS = "sendSuccess";

    public ChatAdapter() {
        setMultiTypeDelegate(new BaseMultiTypeDelegate<ChatResponse.Message>() {
            @Override
            public int getItemType(@NotNull List<? extends ChatResponse.Message> list, int i) {
                // messageType must be one of the types registered below: 0, 1, 2 or 6.
                return list.get(i).messageType;
            }
        });
        // Type 0 is text, 1 is image, 2 is audio and 6 is the prescription card. The switch in
        // convert uses the same four numbers.
        getMultiTypeDelegate().addItemType(0, R.layout.item_chat_text)
                .addItemType(1, R.layout.item_chat_image)
                .addItemType(2, R.layout.item_chat_audio)
                .addItemType(6, R.layout.item_chat_diagnose);
    }


    /**
     * The animator is stored as a tag on the view under the img_loading key. This lets a recycled
     * row find and cancel the animation started for its previous item.
     */
    private void stopLoading(View target) {
        if (target.getTag(R.id.img_loading) instanceof ObjectAnimator) {
            ((ObjectAnimator) target.getTag(R.id.img_loading)).cancel();
        }
    }

    private void startLoading(View target) {
        // Any earlier animator is cancelled first, so rebinding a recycled row never stacks a
        // second endless rotation on the same view.
        stopLoading(target);
        // The animator rotates the view through one full turn every 1000 ms and repeats until
        // cancelled.
        ObjectAnimator mLoadingAnimator = ObjectAnimator.ofFloat(target, "rotation", 0f, 360f);
        mLoadingAnimator.setDuration(1000);
        mLoadingAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        mLoadingAnimator.addUpdateListener(animation -> {
            float val = (float) animation.getAnimatedValue();
        });
        mLoadingAnimator.start();
        target.setTag(R.id.img_loading, mLoadingAnimator);
    }


    @Override
    public void convert(@NotNull BaseViewHolder holder, @NotNull ChatResponse.Message item) {
        // Prescription cards (type 6) skip the avatar and send-state steps.
        if (holder.getItemViewType() != 6) {
            // fromType 1 lays the row out left-to-right with the doctor's avatar. Any other value
            // mirrors the row right-to-left and uses the user's avatar. With no avatar URL, the
            // icon is chosen by the sex string: "女" gives the girl icon and anything else the boy
            // icon.
            if (item.fromType == 1) {
                holder.getView(R.id.container_chat_item).setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                if (!StringUtils.isEmpty(BaseApplication.doctorAvatar)) {
                    ImageManager.getInstance().loadImage(getContext(), BaseApplication.doctorAvatar, (ImageView) holder.getView(R.id.img_head));
                } else if ("女".equals(BaseApplication.doctorSex)) {
                    holder.setImageDrawable(R.id.img_head, ContextCompat.getDrawable(getContext(), R.mipmap.icon_girl));
                } else {
                    holder.setImageDrawable(R.id.img_head, ContextCompat.getDrawable(getContext(), R.mipmap.icon_boy));
                }
            } else {
                holder.getView(R.id.container_chat_item).setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                if (!StringUtils.isEmpty(BaseApplication.avatar)) {
                    ImageManager.getInstance().loadImage(getContext(), BaseApplication.avatar, (ImageView) holder.getView(R.id.img_head));
                } else if ("女".equals(BaseApplication.sex)) {
                    holder.setImageDrawable(R.id.img_head, ContextCompat.getDrawable(getContext(), R.mipmap.icon_girl));
                } else {
                    holder.setImageDrawable(R.id.img_head, ContextCompat.getDrawable(getContext(), R.mipmap.icon_boy));
                }
            }

            // flag 0 stops and hides the spinner, and flag 1 shows and starts it. Any other value
            // leaves the indicator as it was.
            if (item.flag == 0) {
                stopLoading(holder.getView(R.id.img_loading));
                holder.setGone(R.id.img_loading, true);
            } else if (item.flag == 1) {
                holder.setGone(R.id.img_loading, false);
                startLoading(holder.getView(R.id.img_loading));
            }
        }
        // currentTime holds the send time of the item just before this one in the list.
        int position = holder.getLayoutPosition() - getHeaderLayoutCount();
        // The header count is subtracted so that the position indexes getData(). The item before
        // it then supplies the time to compare with.
        String previousTime = position > 0 ? getData().get(position - 1).sendTime : "";
        // A null previous time becomes a single space, so the equals call below cannot throw.
        currentTime = previousTime == null ? " " : previousTime;
        // Equal times hide the time view. For example, a previous "10:30" and a current "10:30"
        // hide it, while a current "10:31" shows it. A null sendTime never matches, so the time
        // view is shown.
        if (currentTime.equals(item.sendTime)) {
            holder.setGone(R.id.tv_time, true);
        } else {
            holder.setText(R.id.tv_time, item.sendTime);
            holder.setVisible(R.id.tv_time, true);
        }
        currentTime = item.sendTime == null ? " " : item.sendTime;
        switch (holder.getItemViewType()) {
            case 0:
                holder.setText(R.id.tv_content, item.content);
                // Messages with fromType 0 get a green bubble with white text. All others get a
                // white bubble with green text.
                if (item.fromType == 0) {
                    holder.setTextColor(R.id.tv_content, ContextCompat.getColor(getContext(), R.color.white));
                    holder.setBackgroundResource(R.id.tv_content, R.drawable.shape_chat_green);
                } else {
                    holder.setTextColor(R.id.tv_content, ContextCompat.getColor(getContext(), R.color.mainGreen));
                    holder.setBackgroundResource(R.id.tv_content, R.drawable.shape_chat_white);
                }
                break;
            case 1:
                // For image messages, content holds the image location that is passed to the
                // loader.
                ImageManager.getInstance().loadImageArgb(getContext(), item.content, (ImageView) holder.getView(R.id.img));
                break;
            case 2:
                TextView textView = holder.getView(R.id.audio);
                textView.setText(item.time + "''");

                ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
                // The bubble widens with the recording length: 80 dp plus 3 dp per unit of time. A
                // time of 10 gives 110 dp, converted to pixels.
                layoutParams.width = DensityUtil.dpToPx(getContext(), 80 + 3 * (item.time));
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                textView.setLayoutParams(layoutParams);

                if (item.fromType == 0) {
                    textView.setBackgroundResource(R.drawable.shape_chat_green);
                    Drawable rightDrawable = ContextCompat.getDrawable(getContext(), R.mipmap.yuyin_white);
                    // setCompoundDrawables draws a drawable only if its bounds are set, so they
                    // are set to its minimum size first. The icon goes in the left slot.
                    rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                    textView.setCompoundDrawables(rightDrawable, null, null, null);
                    textView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                } else {
                    textView.setBackgroundResource(R.drawable.shape_chat_white);
                    Drawable rightDrawable = ContextCompat.getDrawable(getContext(), R.mipmap.yuyin);
                    rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                    textView.setCompoundDrawables(rightDrawable, null, null, null);
                    textView.setTextColor(ContextCompat.getColor(getContext(), R.color.mainGreen));
                }
                break;
            case 6:
                // With no prescription, the tv_null placeholder shows and the nested list's
                // adapter is cleared. This stops a recycled card from showing another message's
                // drugs.
                if (item.prescription != null) {
                    holder.setGone(R.id.tv_null, true);
                    holder.setText(R.id.tv_diagnose_status, item.prescription.pFlagStr);
                    // The pass time is hidden when passTime is null or empty.
                    holder.setGone(R.id.tv_diagnose_time, TextUtils.isEmpty(item.prescription.passTime));
                    holder.setText(R.id.tv_diagnose_time, item.prescription.passTime);
                    // A null diagnoseResult is shown as "无" after the label.
                    holder.setText(R.id.tv_diagnose, "医生意见：" + (item.prescription.diagnoseResult == null ? "无" : item.prescription.diagnoseResult));
                    if (item.prescription.westernList != null) {
                        // Each bind creates a new nested adapter and layout manager for the drug
                        // list. The else branch clears the adapter so that a recycled card shows
                        // no stale drugs.
                        MedicineChatAdapter chatAdapter = new MedicineChatAdapter(getContext(), item.prescription.westernList);
                        RecyclerView recyclerView = holder.getView(R.id.recyclerView);
                        recyclerView.setAdapter(chatAdapter);
                        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                    } else {
                        ((RecyclerView) holder.getView(R.id.recyclerView)).setAdapter(null);
                    }
                } else {
                    holder.setGone(R.id.tv_null, false);
                    ((RecyclerView) holder.getView(R.id.recyclerView)).setAdapter(null);
                }
                break;
        }
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, ChatResponse.Message item, @NotNull List<?> payloads) {
        // An empty payload list goes to the base implementation, so the cases below run only for
        // partial refreshes.
        if (payloads.isEmpty()) {
            super.convert(holder, item, payloads);
            return;
        }
        // partial refresh driven by payloads
        for (Object payload : payloads) {
            // Payloads are handled in order. String.valueOf turns a null payload into "null", and
            // any unmatched value is ignored.
            switch (String.valueOf(payload)) {
                // A successful send stops and hides the spinner set up during the full bind.
                case PLAYLOAD_SENDSUCCESS:
                    stopLoading(holder.getView(R.id.img_loading));
                    holder.setGone(R.id.img_loading, true);
                    break;
                // Pausing restores the normal audio text colour by sender, the same colours the
                // full bind uses.
                case PLAYLOAD_PAUSE:
                    if (item.fromType == 0) {
                        holder.setTextColor(R.id.audio, ContextCompat.getColor(getContext(), R.color.white));
                    } else {
                        holder.setTextColor(R.id.audio, ContextCompat.getColor(getContext(), R.color.mainGreen));
                    }
                    break;
                // While audio is playing, its text is shown in red. A later PLAYLOAD_PAUSE payload
                // restores the normal colour.
                case PLAYLOAD_SPEAKING:
                    holder.setTextColor(R.id.audio, ContextCompat.getColor(getContext(), R.color.zm_red));
                    break;
            }
        }

    }
}
