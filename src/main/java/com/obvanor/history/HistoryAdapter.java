/*
 * Renders a list of Round entries as history rows, using one layout in two shapes. RoundTitle
 * entries become a header row showing mode, level and date on a grey background. Other entries
 * become an answer row showing try number, operation, the player's answer, the expected answer and
 * the time taken. The answer row is styled by comparing the two answers as strings.
 */
package com.obvanor.history;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvanor.R;
import com.obvanor.beans.Round;
import com.obvanor.beans.RoundTitle;

import java.util.List;

public class HistoryAdapter extends ArrayAdapter<Round> {
    private final Context context;
    private final List<Round> values;
    private boolean showAll;

    public HistoryAdapter(Context context, List<Round> values, boolean showAll) {
        super(context, R.layout.list_history, values);
        this.context = context;
        this.values = values;
        this.showAll = showAll;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a fresh row from list_history and does not read convertView, so both
        // row sections start visible and the branch below hides the one not needed.
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.list_history, parent, false);
        rowView.setBackgroundResource(R.drawable.list_slector_row);
        ViewGroup roundId = rowView.findViewById(R.id.round_id);
        ViewGroup roundTitle = rowView.findViewById(R.id.round_title_id);
        if (values.get(position).isRoundTitle()) {
            roundId.setVisibility(View.GONE);
            roundTitle.setVisibility(View.VISIBLE);
            // The cast relies on isRoundTitle() being true only for RoundTitle instances; any
            // other entry reporting true throws ClassCastException here.
            RoundTitle roundTitleObject = (RoundTitle) values.get(position);
            TextView mode = rowView.findViewById(R.id.mode);
            mode.setText(roundTitleObject.getMode());
            TextView level = rowView.findViewById(R.id.level);
            level.setText(roundTitleObject.getLevel());
            TextView date = rowView.findViewById(R.id.date);
            date.setText(roundTitleObject.getDisplayedDate());
            // Set after the selector at the top, this solid color replaces it for header rows.
            rowView.setBackgroundColor(Color.parseColor("#eeeeee"));
            return rowView;
        }

        TextView nbTry = rowView.findViewById(R.id.nb_try);
        ImageView checkSign = rowView.findViewById(R.id.check_sign);
        TextView operation = rowView.findViewById(R.id.operation);
        TextView userAnswer = rowView.findViewById(R.id.user_answer);
        TextView realAnswer = rowView.findViewById(R.id.real_answer);
        TextView timeForOneCompute = rowView.findViewById(R.id.timeForOneCompute);
        // Concatenating with "" passes a String, because setText(int) would look the number up as
        // a resource id.
        nbTry.setText("" + values.get(position).getNbTry());
        operation.setText(values.get(position).getOperation());
        userAnswer.setText(values.get(position).getUserAnswer());
        realAnswer.setText(values.get(position).getRealAnswer());
        // Divides milliseconds by 1000 as a double, so 1500 shows as "1.5 s" and 2000 as "2.0 s".
        timeForOneCompute.setText(((double) values.get(position).getTimeForOneCompute()) / 1000 + " s");

        // Exact string match. A correct answer turns green and hides the expected answer and its
        // label; otherwise the answer turns red and the check image becomes the failed drawable.
        if (values.get(position).getUserAnswer().equals(values.get(position).getRealAnswer())) {
            userAnswer.setTextColor(Color.GREEN);
            realAnswer.setVisibility(View.GONE);
            TextView label_answer = rowView.findViewById(R.id.label_answer);
            label_answer.setVisibility(View.GONE);
        } else {
            userAnswer.setTextColor(Color.RED);
            Drawable img = getContext().getResources().getDrawable(R.drawable.failed);

            checkSign.setImageDrawable(img);
        }
        return rowView;
    }

}
