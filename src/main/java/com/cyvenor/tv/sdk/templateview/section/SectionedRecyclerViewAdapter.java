/*
 * Flattens an ordered list of sections into one RecyclerView item list. mTypeMappedArray holds one
 * reference to the owning Section per adapter position. mSectionNumberArray holds each section's
 * row count, header included, so a section's first position is the sum of the counts before it.
 * Every add, insert, update and remove keeps the two lists in step. Binding and span lookups map a
 * flat position back to its section and to either the header or a 0-based content index. Counts
 * are read from a Section only when it is added, inserted or updated, so later size changes inside
 * a section need updateSection.
 */
package com.cyvenor.tv.sdk.templateview.section;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;

public abstract class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    //存放每个位置与所对应Section的映射
    private ArrayList<Section> mTypeMappedArray;
    //每个Section中Item的数量
    private ArrayList<Integer> mSectionNumberArray;


    public SectionedRecyclerViewAdapter() {
        mTypeMappedArray = new ArrayList<>();
        mSectionNumberArray = new ArrayList<>();
        setHasStableIds(true);
    }

    /**
     * 增加一个组Section
     *
     * @param section 待插入的Section
     */
    public void addSection(@NonNull Section section) {
        // item数量
        int itemsTotal = section.getSectionItemsTotal();
        // One entry per row, so getItemCount is just this list's size; e.g. a section with a
        // header and 4 items adds 5 entries. Unlike insertSection, no change is notified here.
        for (int i = 0; i < itemsTotal; ++i) {
            mTypeMappedArray.add(section);
        }
        mSectionNumberArray.add(itemsTotal);
    }

    /**
     * 获取某位置上的Section
     *
     * @param sectionIndex Section的位置
     * @return 在指定位置上的Section
     */
    public Section getSection(int sectionIndex) {
        if (sectionIndex < 0 || sectionIndex >= mSectionNumberArray.size()) {
            return null;
        }
        // 在SectionMappedArray中的索引
        int indexInSectionMapped = 0;
        // The section's first position is the sum of the earlier counts; e.g. counts [5, 3] and
        // index 1 give position 5.
        for (int i = 0; i < sectionIndex; ++i) {
            indexInSectionMapped += mSectionNumberArray.get(i);
        }

        // The offset reaches the list end when this section and all after it hold no rows; then
        // there is no entry to return.
        if (indexInSectionMapped >= mTypeMappedArray.size()) {
            return null;
        }
        return mTypeMappedArray.get(indexInSectionMapped);
    }

    /**
     * 删除指定位置的Section
     *
     * @param sectionIndex Section的位置
     */
    public void removeSection(int sectionIndex) {
        if (sectionIndex < 0 || sectionIndex >= mSectionNumberArray.size()) {
            return;
        }
        // Section的起始位置
        int startInSectionMappedArray = 0;
        for (int i = 0; i < sectionIndex; ++i) {
            startInSectionMappedArray += mSectionNumberArray.get(i);
        }

        int endInSectionMapped = startInSectionMappedArray + mSectionNumberArray.get(sectionIndex);
        // Always removes at the start index, because each removal shifts the following entries
        // down; e.g. start 5 and count 3 removes index 5 three times.
        for (int i = startInSectionMappedArray; i < endInSectionMapped; ++i) {
            mTypeMappedArray.remove(startInSectionMappedArray);
        }
        mSectionNumberArray.remove(sectionIndex);
        notifyItemRangeChanged(startInSectionMappedArray, (endInSectionMapped - startInSectionMappedArray), "");
        notifyItemRangeRemoved(startInSectionMappedArray, (endInSectionMapped - startInSectionMappedArray));
    }

    /**
     * Replaces a section in place by dropping its old rows and inserting the new section's rows at
     * the same start, with the count read fresh. E.g. start 10, 5 old rows and 3 new rows: rows 10
     * to 12 are marked changed and 13 to 14 are removed.
     */
    public void updateSection(int sectionIndex, Section section) {
        if (section == null || sectionIndex < 0
                || sectionIndex >= mSectionNumberArray.size()) {
            return;
        }
        // Section的起始位置
        int startInSectionMappedArray = 0;
        for (int i = 0; i < sectionIndex; ++i) {
            startInSectionMappedArray += mSectionNumberArray.get(i);
        }

        // Section结束位置
        int endInSectionMapped = startInSectionMappedArray + mSectionNumberArray.get(sectionIndex);
        for (int i = startInSectionMappedArray; i < endInSectionMapped; ++i) {
            mTypeMappedArray.remove(startInSectionMappedArray);
        }
        mSectionNumberArray.remove(sectionIndex);

        int itemsTotal = section.getSectionItemsTotal();

        for (int i = 0; i < itemsTotal; ++i) {
            mTypeMappedArray.add(startInSectionMappedArray + i, section);
        }
        mSectionNumberArray.add(sectionIndex, itemsTotal);
        // The smaller of the old and new sizes is marked changed so every kept row rebinds; the
        // difference is sent as an insert or remove when the size changes.
        int oldTotal = endInSectionMapped - startInSectionMappedArray;
        notifyItemRangeChanged(startInSectionMappedArray, Math.min(itemsTotal, oldTotal), "");
        if (itemsTotal > oldTotal) {
            notifyItemRangeInserted(startInSectionMappedArray + oldTotal, itemsTotal - oldTotal);
        } else if (itemsTotal < oldTotal) {
            notifyItemRangeRemoved(startInSectionMappedArray + itemsTotal, oldTotal - itemsTotal);
        }
    }

    /**
     * 插入Section到指定位置
     *
     * @param sectionIndex Section的插入位置
     * @param section      待插入的Section
     */
    public void insertSection(int sectionIndex, Section section) {
        if (section == null || sectionIndex < 0) {
            return;
        }

        // An index past the end appends; e.g. with 2 sections, index 7 becomes 2.
        sectionIndex = Math.min(sectionIndex, mSectionNumberArray.size());

        int startInSectionMappedArray = 0;
        for (int i = 0; i < sectionIndex; ++i) {
            startInSectionMappedArray += mSectionNumberArray.get(i);
        }

        int itemsTotal = section.getSectionItemsTotal();
        // Inserting at rising indices keeps the new section's rows contiguous and ahead of the
        // rows that used to start here.
        for (int i = 0; i < itemsTotal; ++i) {
            mTypeMappedArray.add(startInSectionMappedArray + i, section);
        }
        mSectionNumberArray.add(sectionIndex, itemsTotal);

        notifyItemRangeChanged(startInSectionMappedArray, itemsTotal ,"");
        notifyItemRangeInserted(startInSectionMappedArray, itemsTotal);
    }

    public void removeAllSections() {
        mSectionNumberArray.clear();
        mTypeMappedArray.clear();
        notifyDataSetChanged();
    }

    /**
     * Adapter的数据设置
     *
     * @param holder   ViewHolder
     * @param position 位置
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // position位置对应的section
        Section section = getSectionForPosition(position);
        if (section == null) {
            return;
        }
        // A header row goes to onBindHeaderViewHolder; any other row gets its 0-based index within
        // the section's content.
        if (section.hasHeader() && isSectionHeader(position)) {
            section.onBindHeaderViewHolder(holder);
        } else {
            section.onBindItemViewHolder(holder, getSectionItemPosition(position));
        }
    }

    @Override
    public int getItemCount() {
        return mTypeMappedArray.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so a row's id follows its place in the list, not its
        // content.
        return position;
    }


    /**
     * 判断指定位置的项是否是section的头部
     *
     * @param position 位置索引
     * @return true 代表是头部 false 代表不是头部
     */
    public boolean isSectionHeader(int position) {
        // A position is a header only when it is a section's first position, meaning 0 or a
        // running sum of counts, and the owning section has a header.
        int startInSectionMappedArray = 0;
        int sectionCount = mSectionNumberArray.size();
        Section section = getSectionForPosition(position);
        if (section == null) {
            return false;
        }
        if (startInSectionMappedArray == position) {
            return section.hasHeader();
        }
        for (int i = 0; i < sectionCount; ++i) {
            startInSectionMappedArray += mSectionNumberArray.get(i);
            if (startInSectionMappedArray == position) {
                return section.hasHeader();
            }

            // Running sums only grow, so once one passes position, no later section can start
            // there.
            if (startInSectionMappedArray > position) {
                return false;
            }
        }
        return false;
    }

    /**
     * position位置上对应的section
     *
     * @param position Adapter中的位置
     */
    public Section getSectionForPosition(int position) {
        return (position >= 0 && position < mTypeMappedArray.size()) ?
                mTypeMappedArray.get(position) : null;
    }

    /**
     * 获取指定位置在对应的section中的数据索引
     *
     * @param position 位置索引
     * @return section内数据项索引 e.g. section头部对应的索引为-1，内容部分对应索引从0开始
     */
    public int getSectionItemPosition(int position) {
        Section section = getSectionForPosition(position);
        if (section != null) {
            int startInSectionMappedArray = 0;
            int sectionCount = mSectionNumberArray.size();
            // Walks sections until the running end passes position, then subtracts the section
            // start and one more for a header. E.g. counts [3, 4] with a header only in the first:
            // position 0 gives -1, position 1 gives 0, and position 4 gives 1.
            for (int i = 0; i < sectionCount; ++i) {
                if (startInSectionMappedArray + mSectionNumberArray.get(i) > position) {
                    return position - startInSectionMappedArray - (section.hasHeader() ? 1 : 0);
                }
                startInSectionMappedArray += mSectionNumberArray.get(i);
            }
        }
        // An out-of-range position also returns 0, the same value as the first content item.
        return 0;
    }

    /**
     * 根据指定项位置返回Item占用几个合并单元格
     *
     * @param position 位置索引
     * @return Item占用几个合并单元格，如果位置对应的Section为空，返回默认值0。
     */
    public int getSpanSizeLookup(int position) {
        // Gives how many of the getSpanCount grid spans a row takes; an unknown position takes 0.
        Section section = getSectionForPosition(position);
        if (section == null) {
            return 0;
        }
        if (section.hasHeader() && isSectionHeader(position)) {
            // A header spans the full width.
            return getSpanCount();
        }
        // Content rows split the width by integer division; e.g. 12 spans and 4 columns give 3,
        // and 12 spans with 5 columns give 2. getColumnCount must not be 0.
        return getSpanCount() / section.getColumnCount();
    }

    /**
     *
     * @return 返回合并单元格的数量
     */
    public abstract int getSpanCount();
}
