/*
 * Bottom-sheet picker that walks a unit hierarchy from a local database, up to four levels deep,
 * and hands the chosen unit and the per-level names to an OnSetUnitDataLister. The Builder gathers
 * the context, title, confirm text and listener; the constructor then inflates the sheet, copies
 * the database and loads the top-level units into one list shared with FourPickAdapter. The type
 * field records which level that list shows. Tapping a row stores it as that level's choice and
 * usually loads its children one level deeper, while tapping a level header goes back to that
 * level and clears the deeper choices. On confirm, the names are joined with hyphens and written
 * to the view passed to show. The unit is reported only if the level matching the database's unit
 * layer has a choice.
 */
package com.solvodor.democraticdeliberate.tools.unitselect;

import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solvodor.democraticdeliberate.R;
import com.solvodor.democraticdeliberate.tools.db.DBManager;
import com.solvodor.democraticdeliberate.tools.db.UnitBean;

import java.util.ArrayList;
import java.util.List;

public class FourPickView {

   /**
    * The single list the adapter displays. It is cleared and refilled in place whenever the shown
    * level changes and is never replaced, so the adapter keeps seeing it.
    */
   private List<UnitBean> mlist=new ArrayList<>();

    /**
     * Optional targets set by show; confirm writes the joined names into each one that is
     * non-null.
     */
    TextView textView;
    EditText editText;

    Context context;
    private int type=1;//1~4,对应第几级，将对应值放入第几级
    /**
     * Per-level names filled on confirm, with the starting slot chosen by the first-level id
     * length. Slots not written keep earlier values, or null before any confirm.
     */
    private String[] areas=new String[4];

    /**
     * An empty string keeps the layout's default text for the title and the confirm button.
     */
    private String title="";
    private String right="";

    private OnSetUnitDataLister onSetUnitDataLister;

    private TextView tv_pickone;//第一级
    private TextView tv_picktwo;//第二级
    private TextView tv_pickthree;//第三级
    private TextView tv_pickfour;//第四级
    private TextView picker_title;
    private TextView picker_sure;

    private BottomSheetDialog bottomSheetDialog;
    private FourPickAdapter adapter;

    private DBManager dao;

    /**
     * The current choice per level. Stepping back to a shallower header nulls the deeper ones, and
     * any non-null deeper choice makes confirm append a hyphen to the name above it.
     */
    private UnitBean firstArea;
    private UnitBean secondArea;
    private UnitBean thirdArea;
    private UnitBean forthArea;

    /**
     * Read once at construction and reused when the first header is tapped, to reload the top
     * level.
     */
    private String firstParentid="";

    /**
     * Stays 0 until the first confirm fetches the unit layer from the database.
     */
    private int unitLayer=0;

    public FourPickView(Builder builder) {
        this.context = builder.context;
        this.onSetUnitDataLister = builder.onSetUnitDataLister;
        this.title = builder.title;
        this.right = builder.right;
        init();
    }

    private void init() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        int height = wm.getDefaultDisplay().getHeight();

        bottomSheetDialog = new BottomSheetDialog(context);
        View view= LayoutInflater.from(context).inflate(R.layout.fourpickview,null);
        bottomSheetDialog.setContentView(view);
        // The sheet is three quarters of the display height, for example 1440 px on a 1920 px
        // display; the explicit params are needed because the view was inflated without a parent.
        view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height*3/4));


        dao=new DBManager(context);

        //初始化复制数据库
        dao.copyDBFile();

        //获取一级单位
        firstParentid=dao.getFirstParentid();
        // The children of the top parent form the first list shown, so type starts at 1.
        mlist.addAll(dao.getUnit(firstParentid));

        // With no units, one placeholder bean with an empty id is listed; its name is the text the
        // row and header checks reject, so tapping it does nothing.
        if(mlist.size()==0){
            //未下载系统相关信息，默认顶级单位
            UnitBean unitBean=new UnitBean("","请下载最新应用");
            mlist.add(unitBean);
        }

        // The first item is preselected as level one, so confirm has a first-level value even
        // without a tap.
        firstArea=mlist.get(0);


        tv_pickone = view.findViewById(R.id.tv_pickone);
        tv_pickone.setText(firstArea.getDepname());
         tv_picktwo = view.findViewById(R.id.tv_picktwo);
        tv_pickthree = view.findViewById(R.id.tv_pickthree);
        tv_pickfour = view.findViewById(R.id.tv_pickfour);
        picker_title = view.findViewById(R.id.picker_title);
        if(title!=null&&!"".equals(title)){
            picker_title.setText(title);
        }
        picker_sure = view.findViewById(R.id.picker_sure);
        if(right!=null&&!"".equals(right)){
            picker_sure.setText(right);
        }


        RecyclerView rv_popcity = view.findViewById(R.id.rv_popcity);

        adapter = new FourPickAdapter(mlist,context);
        rv_popcity.setLayoutManager(new LinearLayoutManager(context));

        rv_popcity.addItemDecoration(new DividerItemDecoration(context,DividerItemDecoration.VERTICAL));
        rv_popcity.setItemAnimator(new DefaultItemAnimator());
        rv_popcity.setAdapter(adapter);
        // Because type says which level the visible list holds, the tapped bean becomes that
        // level's choice; any type other than 1 to 3 counts as level four.
        adapter.setOnItemClickListener(new FourPickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                if(type==1){
                    //点击事件是一级单位
                    firstArea=mlist.get(position);
                    initFirstinfo(firstArea.getDepname());
                }else if(type==2){
                    //点击事件是二级单位
                    secondArea=mlist.get(position);
                    initSecondinfo(secondArea.getDepname());
                }else if(type==3){
                    //点击事件是三级单位
                    thirdArea=mlist.get(position);
                    initThirdinfo(thirdArea.getDepname());
                }else{
                    //点击事件是四级单位
                    forthArea=mlist.get(position);
                    initFourinfo(forthArea.getDepname());
                }

            }
        });


        // Returns to level one: reloads the top units, hides the deeper headers and nulls the
        // deeper choices so confirm leaves them out.
        tv_pickone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(tv_pickone.getText()==null||tv_pickone.getText().equals("")||tv_pickone.getText().equals("请下载最新应用")){
                    return;
                }
                type=1;
                tv_pickone.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                tv_picktwo.setVisibility(View.INVISIBLE);
                tv_pickthree.setVisibility(View.INVISIBLE);
                tv_pickfour.setVisibility(View.INVISIBLE);

                // Cleared and refilled in place, then notify, so the adapter's reference stays
                // valid.
                mlist.clear();
                mlist.addAll(dao.getUnit(firstParentid));
                adapter.notifyDataSetChanged();

                secondArea  = null;//取消二级选中
                thirdArea  = null;//取消三级选中
                forthArea  = null;//取消四级选中
            }
        });

        // Returns to level two by listing the children of firstArea, which init always sets to a
        // non-null bean. Taps are ignored while the header text is empty or equals the text
        // checked here.
        tv_picktwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(tv_picktwo.getText()==null||tv_picktwo.getText().equals("")||tv_picktwo.getText().equals("请下载区划信息")){
                    return;
                }
                type=2;
                tv_pickthree.setVisibility(View.INVISIBLE);
                tv_pickfour.setVisibility(View.INVISIBLE);
                tv_picktwo.setTextColor(context.getResources().getColor(R.color.colorPrimary));

                mlist.clear();
                mlist.addAll(dao.getUnit(firstArea.getUnit_id()));
                adapter.notifyDataSetChanged();

                thirdArea  = null;//取消三级选中
                forthArea  = null;//取消四级选中
            }
        });

        tv_pickthree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(tv_pickthree.getText()==null||tv_pickthree.getText().equals("")||tv_pickthree.getText().equals("请下载区划信息")){
                    return;
                }
                type=3;
                tv_pickfour.setVisibility(View.INVISIBLE);

                mlist.clear();
                // Depends on secondArea being set; the level-one header nulls it and hides this
                // header in the same step.
                mlist.addAll(dao.getUnit(secondArea.getUnit_id()));
                adapter.notifyDataSetChanged();

                forthArea  = null;//取消四级选中

                tv_pickthree.setTextColor(context.getResources().getColor(R.color.colorPrimary));


            }
        });


        tv_pickfour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(tv_pickfour.getText()==null||tv_pickfour.getText().equals("")||tv_pickfour.getText().equals("请下载区划信息")){
                    return;
                }
                type=4;


                mlist.clear();
                // Depends on thirdArea, which the level-one and level-two headers null while also
                // hiding this header.
                mlist.addAll(dao.getUnit(thirdArea.getUnit_id()));
                adapter.notifyDataSetChanged();


                tv_pickfour.setTextColor(context.getResources().getColor(R.color.colorPrimary));

            }
        });

        // Confirm: builds the display text and the areas array, then reports the unit at the
        // configured depth.
        picker_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String areaOne = "";
                String areaTwo = "";
                String areaThree = "";
                String areaFour = "";

                String areaId="";

                // Each deeper choice adds a hyphen to the name above it. With three levels chosen,
                // joining the four strings gives "A-B-C", and the hyphens are stripped again for
                // areas.
                if (firstArea != null) {
                    areaOne = firstArea.getDepname();
                    areaId=firstArea.getUnit_id();
                }

                if (secondArea != null) {
                    areaTwo = secondArea.getDepname();
                    areaOne = areaOne + "-";
                }
                if (thirdArea != null) {
                    areaThree = thirdArea.getDepname();
                    areaTwo = areaTwo + "-";
                }
                if (forthArea != null) {
                    areaFour = forthArea.getDepname();
                    areaThree = areaThree + "-";
                }

                //按一级单位编码长度放置各级名称
                if(areaId.length()==4){
                    // The first-level id length picks the starting slot: length 4 starts at slot
                    // 0, 6 at slot 1, 9 at slot 2 and 12 at slot 3. For example, a 6-character id
                    // with two levels chosen fills slots 1 and 2 and writes an empty string to
                    // slot 3. Any other length leaves areas untouched.
                    areas[0]=areaOne.replace("-","");
                    areas[1]=areaTwo.replace("-","");
                    areas[2]=areaThree.replace("-","");
                    areas[3]=areaFour.replace("-","");
                }else if(areaId.length()==6){
                    areas[1]=areaOne.replace("-","");
                    areas[2]=areaTwo.replace("-","");
                    areas[3]=areaThree.replace("-","");
                }else if(areaId.length()==9){
                    areas[2]=areaOne.replace("-","");
                    areas[3]=areaTwo.replace("-","");
                }else if(areaId.length()==12){
                    areas[3]=areaOne.replace("-","");
                }

                // Fetched once and then cached; a database value of 0 means it is fetched again on
                // every confirm.
                if(unitLayer==0){
                    //首次确认时读取单位层级
                    unitLayer=dao.getUnitLayer();
                }

                // Only the level equal to unitLayer is reported. With unitLayer 3, a third-level
                // choice fires even when a fourth was also picked, although the text still
                // includes the fourth name. A choice that stops above that level, or a missing
                // listener, leaves the sheet open and does nothing.
                if (forthArea != null&&onSetUnitDataLister!=null&&unitLayer==4) {
                    //执行第四级
                    if (textView != null) {
                        textView.setText(areaOne + areaTwo + areaThree + areaFour);
                    }
                    if (editText != null) {
                        editText.setText(areaOne + areaTwo + areaThree + areaFour);
                    }
                    // The sheet is dismissed before the callback. The same areas array instance is
                    // passed on every confirm, so a listener that keeps it will see it overwritten
                    // by later confirms.
                    bottomSheetDialog.dismiss();
                    onSetUnitDataLister.onSetData(forthArea,areas);

                } else if (thirdArea != null&&onSetUnitDataLister!=null&&unitLayer==3) {
                    //执行第三级
                    if (textView != null) {
                        textView.setText(areaOne + areaTwo + areaThree + areaFour);
                    }
                    if (editText != null) {
                        editText.setText(areaOne + areaTwo + areaThree + areaFour);
                    }
                    bottomSheetDialog.dismiss();
                    onSetUnitDataLister.onSetData(thirdArea,areas);

                }else if (secondArea != null&&onSetUnitDataLister!=null&&unitLayer==2) {
                    //执行第二级
                    if (textView != null) {
                        textView.setText(areaOne + areaTwo + areaThree + areaFour);
                    }
                    if (editText != null) {
                        editText.setText(areaOne + areaTwo + areaThree + areaFour);
                    }
                    bottomSheetDialog.dismiss();
                    onSetUnitDataLister.onSetData(secondArea,areas);

                }else if(firstArea != null&&onSetUnitDataLister!=null&&unitLayer==1){
                    //执行第一级
                    if (textView != null) {
                        textView.setText(areaOne + areaTwo + areaThree + areaFour);
                    }
                    if (editText != null) {
                        editText.setText(areaOne + areaTwo + areaThree + areaFour);
                    }

                    bottomSheetDialog.dismiss();
                    onSetUnitDataLister.onSetData(firstArea,areas);

                }

            }
        });






    }

    /**
     * A tapped first-level row replaces the list with its children and advances type to 2, unless
     * its id is null or 12 characters long. In that case type stays 1, so the next tap replaces
     * the first choice. The header is highlighted and renamed in every case except the rejected
     * placeholder name.
     */
    private void initFirstinfo(String s) {
        if(s==null||s.equals("")||s.equals("请下载最新应用")){
            return;
        }

        if(firstArea.getUnit_id()!=null&&firstArea.getUnit_id().length()!=12){
            mlist.clear();
            mlist.addAll(dao.getUnit(firstArea.getUnit_id()));
            adapter.notifyDataSetChanged();

            type=2;
        }

        tv_pickone.setTextColor(context.getResources().getColor(R.color.colorPrimary));

        tv_pickone.setText(s);

    }

    /**
     * The same rule one level down: children load and type becomes 3 unless the id is null or 12
     * characters long. Level one loses its highlight and the level-two header appears with the
     * tapped name.
     */
    private void initSecondinfo(String s) {
        if(s==null||s.equals("")||s.equals("请下载最新应用")){
            return;
        }

        if(secondArea.getUnit_id()!=null&&secondArea.getUnit_id().length()!=12){
            mlist.clear();
            mlist.addAll(dao.getUnit(secondArea.getUnit_id()));
            adapter.notifyDataSetChanged();

            type=3;
        }

        tv_pickone.setTextColor(context.getResources().getColor(android.R.color.black));

        tv_picktwo.setVisibility(View.VISIBLE);

        tv_picktwo.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        tv_picktwo.setText(s);
        
    }

    /**
     * Re-shows the level-two header as well, then loads children and moves type to 4 under the
     * same 12-character rule.
     */
    private void initThirdinfo(String s) {
        if(s==null||s.equals("")||s.equals("请下载最新应用")){
            return;
        }

        tv_picktwo.setVisibility(View.VISIBLE);
        tv_pickthree.setVisibility(View.VISIBLE);

        if(thirdArea.getUnit_id()!=null&&thirdArea.getUnit_id().length()!=12){
            mlist.clear();
            mlist.addAll(dao.getUnit(thirdArea.getUnit_id()));
            adapter.notifyDataSetChanged();

            type=4;
        }


        tv_pickone.setTextColor(context.getResources().getColor(android.R.color.black));
        tv_picktwo.setTextColor(context.getResources().getColor(android.R.color.black));
        tv_pickthree.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        tv_pickthree.setText(s);
        
    }

    /**
     * Never reloads the list or changes type, so further row taps simply replace the fourth
     * choice; it only reveals headers two to four and highlights the fourth.
     */
    private void initFourinfo(String s) {
        if(s==null||s.equals("")||s.equals("请下载最新应用")){
            return;
        }
        tv_pickone.setTextColor(context.getResources().getColor(android.R.color.black));
        tv_picktwo.setTextColor(context.getResources().getColor(android.R.color.black));
        tv_pickthree.setTextColor(context.getResources().getColor(android.R.color.black));

        tv_pickfour.setVisibility(View.VISIBLE);
        tv_picktwo.setVisibility(View.VISIBLE);
        tv_pickthree.setVisibility(View.VISIBLE);
        tv_pickfour.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        tv_pickfour.setText(s);
        
    }

    /**
     * Collects constructor inputs. build() creates the picker right away, which inflates the sheet
     * and queries the database at that moment.
     */
    public static class Builder{

        private Context context;
        private OnSetUnitDataLister onSetUnitDataLister;
        private String title="";
        private String right="";

        public Builder(Context context) {
            this.context =context;
        }

        public static  Builder with(Context context){
            return new Builder(context);
        }

        public Builder setTitle(String title){
            this.title = title;
            return this;
        }

        public Builder right(String right){
            this.right = right;
            return this;
        }

        /**
         * Without a listener, confirm still computes the names but never writes them, closes the
         * sheet or reports.
         */
        public Builder rightClicker(OnSetUnitDataLister onSetUnitDataLister){
            this.onSetUnitDataLister = onSetUnitDataLister;
            return this;
        }

        public FourPickView build(){
            return new FourPickView(this);
        }
    }

    /**
     * Affects only later colour lookups in the click handlers; the dialog, its views and the
     * DBManager keep the constructor's context.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    public void setOnSetUnitDataLister(OnSetUnitDataLister onSetUnitDataLister) {
        this.onSetUnitDataLister = onSetUnitDataLister;
    }

    /**
     * Sets only the TextView target; an EditText set by an earlier call stays set, so both can
     * receive the text.
     */
    public void show(TextView textView){
        this.textView = textView;
        bottomSheetDialog.show();
    }

    public void show(EditText editText){
        this.editText = editText;
        bottomSheetDialog.show();
    }

    /**
     * Shows the sheet with whatever targets earlier calls left.
     */
    public void show(){
        bottomSheetDialog.show();
    }
}
