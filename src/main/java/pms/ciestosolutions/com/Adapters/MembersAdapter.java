/*
 * Shows one list row per member with mobile, name, email and profile photo, and turns parts of the
 * row into actions. onCreateViewHolder inflates members_item_layout, MyViewHolder caches its views
 * once, and onBindViewHolder fills them from dataList and sets click listeners that all read
 * dataList at the bound position. The chat icon opens ChatActivity, the WhatsApp icon opens a
 * WhatsApp chat, the photo swaps in ProfileFragment, and the number places a phone call.
 */
package pms.ciestosolutions.com.Adapters;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import pms.ciestosolutions.com.ChatActivity;
import pms.ciestosolutions.com.Fragments.ProfileFragment;
import pms.ciestosolutions.com.Helper.DataUtils;
import pms.ciestosolutions.com.Helper.ImageLoader;
import pms.ciestosolutions.com.Helper.Services;
import pms.ciestosolutions.com.R;

@SuppressLint("RecyclerView")
public class MembersAdapter extends RecyclerView.Adapter<MembersAdapter.MyViewHolder> {

    /**
     * Caches every view of a row once, so each rebind only sets text, images and listeners instead
     * of searching the layout again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout layoutMember;
        TextView tvEmail, tvName, tvNumber;
        ImageView ivChat, ivWhatsApp, ivProfile;

        public MyViewHolder(View itemView) {
            super(itemView);
            layoutMember = itemView.findViewById(R.id.layoutMember);
            tvEmail = itemView.findViewById(R.id.tvEmail);
            tvName = itemView.findViewById(R.id.tvName);
            tvNumber = itemView.findViewById(R.id.tvNumber);
            ivChat = itemView.findViewById(R.id.ivChat);
            ivWhatsApp = itemView.findViewById(R.id.ivWhatsApp);
            ivProfile = itemView.findViewById(R.id.ivProfile);
        }
    }

    Context context;
    ArrayList<DataUtils> dataList;
    ImageLoader imageLoader;

    public MembersAdapter(Context context, ArrayList<DataUtils> dataList) {
        this.context = context;
        this.dataList = dataList;

        // One ImageLoader serves every row, so all profile photos shown by this adapter go through
        // the same loader instance.
        imageLoader = new ImageLoader(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.members_item_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.tvNumber.setText(dataList.get(position).getMemberMobile());
        holder.tvName.setText(dataList.get(position).getMemberName());
        holder.tvEmail.setText(dataList.get(position).getMemberEmail());

        // An empty image name means the member has no photo: the row gets the stock user icon.
        // Otherwise the name is appended to Services.Profile_Image to form the address that is
        // loaded into ivProfile.
        if (!dataList.get(position).getMemberImage().equals("")) {
            imageLoader.DisplayImage(Services.Profile_Image + dataList.get(position).getMemberImage(), holder.ivProfile);
            holder.ivProfile.setBackgroundColor(context.getResources().getColor(R.color.trans));
        } else {
            holder.ivProfile.setImageResource(R.drawable.ic_user_black);
        }

        holder.ivWhatsApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An 11-character number loses its first character and any other length is sent as
                // stored; for example "0" followed by ten digits becomes just those ten digits.
                String num = dataList.get(position).getMemberMobile();
                String ph_num;
                if (num.length() == 11) {
                    ph_num = num.substring(1);
                } else {
                    ph_num = num;
                }
                Uri uri = Uri.parse("smsto:" + ph_num);
                Intent i = new Intent(Intent.ACTION_SENDTO, uri);
                // setPackage limits the smsto intent to WhatsApp, so the chat opens there instead
                // of in the default messaging app.
                i.setPackage("com.whatsapp");
                context.startActivity(i);
            }
        });

        holder.ivChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only the member's name goes to ChatActivity, under the extra key "MemberName".
                Intent intent = new Intent(context, ChatActivity.class);
                intent.putExtra("MemberName", dataList.get(position).getMemberName());
                context.startActivity(intent);
            }
        });

        holder.ivProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = new ProfileFragment();
                Bundle bundle = new Bundle();
                bundle.putString("Staff_Id", dataList.get(position).getMemberStaffId());
                bundle.putString("Role", dataList.get(position).getMemberRole());
                fragment.setArguments(bundle);
                // The cast needs the adapter to be built with a FragmentActivity as its context.
                // ProfileFragment replaces whatever is in layout_container, and addToBackStack
                // lets Back return to this list.
                FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.layout_container, fragment)
                        .addToBackStack(fragmentManager.getClass().getName()).commit();
            }
        });

        holder.tvNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + dataList.get(position).getMemberMobile()));
                // ACTION_CALL dials at once, so the call starts only when CALL_PHONE is already
                // granted; without it the tap does nothing and no permission prompt is shown.
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


}
