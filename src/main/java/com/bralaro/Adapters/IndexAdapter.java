/*
 * Feeds a RecyclerView from a list of Song rows: onCreateViewHolder inflates item_index into a
 * ViewHolder that looks up the number and title views once, and onBindViewHolder fills them from
 * the song at the row's position. The adapter holds the list it was given, not a copy, so
 * getItemCount tracks that list's current size.
 */
package com.bralaro.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bralaro.Models.Song;
import com.bralaro.R;

import java.util.ArrayList;

/**
 * Index list: one row per song, with its song number and title.
 */
public class IndexAdapter extends RecyclerView.Adapter<IndexAdapter.ViewHolder> {
    private Context context;
    private ArrayList<Song> songs;

    public IndexAdapter(Context context, ArrayList<Song> songs) {
        this.context = context;
        this.songs = songs;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_index, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Song song = songs.get(position);
        // getSongNumber returns a String, so this is the text overload of setText; an int here
        // would be taken as a resource id.
        holder.songNumber.setText(song.getSongNumber());
        holder.title.setText(song.getTitle());
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView songNumber, title;

        ViewHolder(View itemView) {
            super(itemView);
            songNumber = itemView.findViewById(R.id.indexSongNumber);
            title = itemView.findViewById(R.id.indexSongTitle);
        }
    }
}
