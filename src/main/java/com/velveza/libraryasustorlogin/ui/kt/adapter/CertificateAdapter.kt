/*
 * Displays a list of certificates in a RecyclerView, one row each showing subject, issuer, subject
 * alternative name and a formatted due date. setCertificateList replaces the whole list and
 * redraws every row, and the count stays 0 until a list is set. Each view holder looks up its text
 * views once, and bind fills them for the certificate at that position.
 */
package com.velveza.libraryasustorlogin.ui.kt.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velveza.libraryasustorlogin.R
import com.velveza.libraryasustorlogin.databinding.ItemCertificateBinding
import com.velveza.libraryasustorlogin.ui.kt.data.Certificate
import com.velveza.tool.VelvezaDateTool

class CertificateAdapter : RecyclerView.Adapter<CertificateAdapter.CertificateViewHolder>() {
    private var list: List<Certificate>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CertificateViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = ItemCertificateBinding.inflate(layoutInflater, parent, false)
        // The binding is used only to inflate; the holder finds its views by id from the root.
        return CertificateViewHolder(binding.root)
    }

    override fun getItemCount(): Int {
        // A list that has not been set yet reports zero rows, so no binding is requested.
        return list?.size ?: 0
    }

    override fun onBindViewHolder(holder: CertificateViewHolder, position: Int) {
        list?.also {
            // With zero items RecyclerView requests no binding, so this guard only repeats the
            // item count check.
            if (it.isNotEmpty()) {
                holder.bind(it[position])
            }
        }
    }

    /**
     * Stores the caller's list as is; notifyDataSetChanged rebinds every visible row, with no
     * per-item change animations.
     */
    fun setCertificateList(value: List<Certificate>) {
        list = value
        notifyDataSetChanged()
    }

    inner class CertificateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * These lookups run once per holder, and the holder is reused across many bind calls.
         */
        private val textTitle: TextView = itemView.findViewById(R.id.text_title)
        private val textIssueBy: TextView = itemView.findViewById(R.id.text_issue_by)
        private val textSubIssueBy: TextView = itemView.findViewById(R.id.text_sub_issue_by)
        private val textDueDate: TextView = itemView.findViewById(R.id.text_due_date)
        private val textSubDueDate: TextView = itemView.findViewById(R.id.text_sub_due_date)
        private val textAltSubject: TextView = itemView.findViewById(R.id.text_alt_subject)
        private val textSubAltSubject: TextView = itemView.findViewById(R.id.text_sub_alt_subject)

        fun bind(cert: Certificate) {
            textTitle.text = cert.subject
            // Labels come from string resources on each bind, so they follow the context's current
            // locale.
            textIssueBy.text = itemView.context.getString(R.string.certificate_label_issuer_name)
            textSubIssueBy.text = cert.issuer
            textAltSubject.text = itemView.context.getString(R.string.certificate_label_subject_alter_name)
            textSubAltSubject.text = cert.subjectAltName
            textDueDate.text = itemView.context.getString(R.string.certificate_label_due_date)
            // The due date's time value goes to the shared date tool, which builds the displayed
            // text.
            textSubDueDate.text = VelvezaDateTool.getDateText(cert.dueDate.time)
        }
    }
}
