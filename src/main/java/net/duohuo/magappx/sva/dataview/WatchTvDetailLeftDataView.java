/*
 * Renders one row of a day list for TV listings: the label reads "今天" (today) or the weekday
 * shortened to "周…", above the MM月dd日 day text. The row whose index equals selection gets a grey
 * background, a visible blue marker line and blue text; the others are white with grey text.
 * strToDate turns the day string into a weekday name, which is why bindView has to handle
 * ParseException.
 */
package net.duohuo.magappx.sva.dataview;

import android.content.Context;
import android.view.View;

import butterknife.BindView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.util.StrUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.view.TypefaceTextView;
import net.duohuo.magappx.sva.model.WatchTvDetailLeftItem;

public class WatchTvDetailLeftDataView  extends DataView<WatchTvDetailLeftItem> {
    @BindView(R.id.leftItem)  View leftItemLayoutV;
    @BindView(R.id.name) TypefaceTextView nameV;
    @BindView(R.id.title) TypefaceTextView titleV;
    @BindView(R.id.list_line)  View listLine;
    @BindView(R.id.bottom_line)  View bottomLineV;
    /**
     * Static, so one value is shared by every row of every list; -1 matches no position that is
     * zero or more.
     */
    public static int selection = -1;
    public WatchTvDetailLeftDataView(Context context) {
        super(context);
        setView(View.inflate(context, R.layout.listview_left_item, null));
    }

    @Override
    public void bindView(WatchTvDetailLeftItem data) {
        try {
        titleV.setVisibility(View.GONE);
        nameV.setVisibility(View.VISIBLE);
            // Today in the same MM月dd日 pattern, so an equal string marks today's row and skips the
            // weekday parse.
            String today=StrUtil.toDate(System.currentTimeMillis(),"MM月dd日");
            if (data.getDay().equals(today)){
                nameV.setText("今天"+"\n"+data.getDay());
            }else {
                // A day string that cannot be parsed jumps to the catch, which skips every styling
                // step below it.
                String week= strToDate(data.getDay()).replace("星期","周");
                nameV.setText(week+"\n"+data.getDay());
            }
            leftItemLayoutV.setBackgroundResource(selection==getPosition()?R.color.gray_f4: R.color.white);
            listLine.setVisibility(selection==getPosition()?View.VISIBLE:View.INVISIBLE);
            listLine.setBackgroundColor(getContext().getResources().getColor(R.color.bule));
            nameV.setTextColor(selection==getPosition()?getContext().getResources().getColor(R.color.bule):
                    getContext().getResources().getColor(R.color.grey_dark));
            bottomLineV.setVisibility(View.GONE);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }


    // Returns the weekday name of a "MM月dd日" date in the year that puts it nearest today, so a
    // day list spanning New Year and a leap day read right
    public static String strToDate(String strData) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM月dd日");
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        long now = calendar.getTimeInMillis();
        calendar.setTime(sdf.parse(year + strData));
        // 183 days is about half a year, so past that distance the other year is nearer. Example:
        // late in December, "01月02日" first parses into this year's early January, almost a year
        // back, so the following year is used.
        if (Math.abs(calendar.getTimeInMillis() - now) > 183L * 24 * 60 * 60 * 1000) {
            calendar.setTime(sdf.parse((calendar.getTimeInMillis() > now ? year - 1 : year + 1) + strData));
        }
        SimpleDateFormat sdf2 = new SimpleDateFormat("EEEE");
        return sdf2.format(calendar.getTime());
    }
}
