/*
 * Binds standing instructions into rows, building the amount, schedule and expiry text from the
 * model's strings. The schedule line depends on standing_type: weekly rows name the days, and
 * every other type is shown as monthly from the order date. Edit and Delete get listeners on every
 * row but are visible only when showActions is set. Both report through OnActionListener with the
 * row's current index, the instruction and an action string the caller can switch on.
 */
package com.alrovik.partner1.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrovik.partner1.MyApp;
import com.alrovik.partner1.R;
import com.alrovik.partner1.common.CommonFunctions;
import com.alrovik.partner1.common.Validators;
import com.alrovik.partner1.models.CaxTonStandingInstructionModel;

import java.util.ArrayList;

/**
 * Standing instructions: beneficiary, amount, schedule, expiry and notes. With showActions each
 * row has Edit and Delete, reported to the listener as "edit_clicked" and "delete_clicked".
 */
public class CaxTonStandingInstructionsAdapter extends RecyclerView.Adapter<CaxTonStandingInstructionsAdapter.InstructionViewHolder> {

    /**
     * item is passed as Object, so a listener has to cast it back to reach the instruction's
     * fields.
     */
    public interface OnActionListener {
        void onAction(int position, Object item, String action);
    }

    private ArrayList<CaxTonStandingInstructionModel> instructionList;
    /**
     * Fixed at construction; notifyList cannot change it.
     */
    private final boolean showActions;
    private final OnActionListener actionListener;

    public CaxTonStandingInstructionsAdapter(ArrayList<CaxTonStandingInstructionModel> instructionList, boolean showActions, OnActionListener actionListener) {
        this.instructionList = instructionList;
        this.showActions = showActions;
        this.actionListener = actionListener;
    }

    public void notifyList(ArrayList<CaxTonStandingInstructionModel> instructionList) {
        this.instructionList = instructionList;
        notifyDataSetChanged();
    }

    // The server keeps these dates as yyyy/MM/dd or yyyy-MM-dd; shown as dd/MM/yyyy.
    private static String formatDate(String date) {
        // Slashes become dashes, so both server forms reach formatTimestamp1 in one dash-separated
        // shape; null or empty gives "".
        return Validators.isNullOrEmpty(date) ? "" : CommonFunctions.formatTimestamp1(date.replace("/", "-"), "dd/MM/yyyy");
    }

    @NonNull
    @Override
    public InstructionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new InstructionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_standing_instruction, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull InstructionViewHolder holder, int position) {
        CaxTonStandingInstructionModel instruction = instructionList.get(position);
        holder.txt_beneficiary.setText(instruction.beneficiary_name);
        // The amount string is shown as stored after the currency symbol, with no division by 100,
        // unlike the lists that call formatPence.
        holder.txt_amount.setText(MyApp.getInstance().currencySymbol + instruction.amount);
        // The literal is the receiver, so a null standing_type is simply not weekly and falls
        // through to the monthly text.
        holder.txt_schedule.setText("weekly".equalsIgnoreCase(instruction.standing_type)
                ? "Weekly on " + CommonFunctions.capitalize(instruction.days)
                : "Monthly from " + formatDate(instruction.order_date));
        // With no expiry date this reads just "Until ".
        holder.txt_expiry.setText("Until " + formatDate(instruction.expiry_date));
        holder.txt_notes.setText(instruction.notes);
        // Visibility is set on every bind because a recycled holder keeps the previous row's
        // state.
        holder.txt_notes.setVisibility(Validators.isNullOrEmpty(instruction.notes) ? View.GONE : View.VISIBLE);
        holder.txt_edit.setVisibility(showActions ? View.VISIBLE : View.GONE);
        holder.txt_delete.setVisibility(showActions ? View.VISIBLE : View.GONE);
        // Listeners are set even when the buttons are hidden; GONE views receive no taps.
        holder.txt_edit.setOnClickListener(v -> actionListener.onAction(holder.getAdapterPosition(), instruction, "edit_clicked"));
        holder.txt_delete.setOnClickListener(v -> actionListener.onAction(holder.getAdapterPosition(), instruction, "delete_clicked"));
    }

    @Override
    public int getItemCount() {
        return instructionList.size();
    }

    static class InstructionViewHolder extends RecyclerView.ViewHolder {
        TextView txt_beneficiary, txt_amount, txt_schedule, txt_expiry, txt_notes, txt_edit, txt_delete;

        InstructionViewHolder(@NonNull View itemView) {
            super(itemView);
            txt_beneficiary = itemView.findViewById(R.id.txt_beneficiary);
            txt_amount = itemView.findViewById(R.id.txt_amount);
            txt_schedule = itemView.findViewById(R.id.txt_schedule);
            txt_expiry = itemView.findViewById(R.id.txt_expiry);
            txt_notes = itemView.findViewById(R.id.txt_notes);
            txt_edit = itemView.findViewById(R.id.txt_edit);
            txt_delete = itemView.findViewById(R.id.txt_delete);
        }
    }
}
