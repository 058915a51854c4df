/*
 * Binds a list of Comment objects to RecyclerView rows. onCreateViewHolder inflates one row
 * layout, ViewHolder looks up its five views once, and onBindViewHolder fills them from the
 * comment at that position. The reply button's listener is attached on each bind and starts the
 * reply screen with the comment's id and current answer in the Intent.
 */
package com.wellevel.shang.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.wellevel.shang.EditMerchantHuifuComment;
import com.wellevel.shang.R;
import com.wellevel.shang.entity.Comment;

import java.util.List;

/**
 * 顾客评论列表: each row shows the customer's phone, the date, the comment and the merchant's
 * reply; its reply button opens EditMerchantHuifuComment for that comment.
 */
public class CommentAdapter2 extends RecyclerView.Adapter<CommentAdapter2.ViewHolder> {

    /**
     * Held by reference, not copied: the adapter shows whatever the caller's list holds, and the
     * caller must notify the adapter after changing it.
     */
    private List<Comment> comments;
    private Context context;

    public CommentAdapter2(List<Comment> comments, Context context) {
        this.comments = comments;
        // Used both to inflate rows and to start the reply screen.
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent only supplies the
        // layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_comment2, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Declared final so the click listener below captures this comment. The listener is
        // replaced on every bind, so a recycled row never opens the reply for the comment it
        // showed before.
        final Comment comment = comments.get(position);
        holder.user_tel.setText(comment.getTel());
        holder.time.setText(comment.getDate());
        holder.comment_content.setText(comment.getContent());
        holder.answer_content.setText(comment.getAnswer());
        // 回复：带上评论id和原回复，原回复会预填到输入框
        holder.feedback_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, EditMerchantHuifuComment.class);
                intent.putExtra("commentId", comment.getCommentId());
                intent.putExtra("yuanHuifu", comment.getAnswer());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows.
        return comments.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView user_tel;
        TextView time;
        TextView comment_content;
        TextView answer_content;
        Button feedback_answer;

        ViewHolder(View view) {
            super(view);
            user_tel = view.findViewById(R.id.user_tel);
            time = view.findViewById(R.id.time);
            comment_content = view.findViewById(R.id.comment_content);
            answer_content = view.findViewById(R.id.answer_content);
            feedback_answer = view.findViewById(R.id.feedback_answer);
        }
    }
}
