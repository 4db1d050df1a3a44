/*
 * Shows the user's course-video watch history as a paged, pull-to-refresh list grouped by time,
 * and lets the user delete single entries. onCreateView binds the views and calls initView, which
 * wires the refresh and load-more listeners, builds the four row delegates in initDel and requests
 * page one. getData fetches a page, merges it into itemList and rebuilds every display row from
 * scratch. It tracks the page number p and the refreshGen counter so that failed or outdated loads
 * leave paging consistent. A delete goes through a confirm dialog to del, which reloads from page
 * one when it succeeds.
 */
package com.sc.qianlian.tumi.fragments.myvideo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cree.superdelegate.adapter.BaseAdapter;
import com.cree.superdelegate.adapter.BaseViewHolder;
import com.cree.superdelegate.adapter.dele.TypeDelegate;
import com.cree.superdelegate.adapter.dele.TypeHolderDelegate;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.activities.NewClassVideoDetailsActivity;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseFragment;
import com.sc.qianlian.tumi.base.ClassVideoHistoryBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.utils.RefreshLayoutUtil;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程历史页面
 */
public class MyWatchHistoryFragment extends BaseFragment {
    /**
     * These fields are package-private so the generated view binder can assign them; they stay
     * null until ButterKnife.bind runs in onCreateView.
     */
    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    private boolean isFristLoad;//是否为第一次进入
    /**
     * getData moves this before each request and onError moves it back, so it always names the
     * last page the list actually holds.
     */
    private int p = 1;//当前页
    /**
     * Raised by every refresh; a load-more response started before the latest refresh is ignored.
     */
    private int refreshGen = 0;
    private int rows = 20;//每页数量

    /**
     * Holds the groups returned across all loaded pages; each group has a time and its videos, and
     * getData expands every group into display rows.
     */
    private List<ClassVideoHistoryBean> itemList;
    /**
     * Holds the rows the adapter shows; it is cleared and refilled after every successful
     * response.
     */
    private TypeHolderDelegate<Data> singleDataTypeDelegate;
    private BaseAdapter baseAdapter;
    /**
     * Flat row list built from itemList, in the order time, top, videos, bottom for each group;
     * the same list object is reused between responses.
     */
    private List<Data> list;

    /**
     * Factory for the host screen; it takes no arguments and the fragment reads none.
     */
    public static Fragment create() {
        return new MyWatchHistoryFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The load dialog opened here is closed by LoadDialog.checkDialog when the first getData
        // request finishes.
        View view = inflater.inflate(R.layout.activity_general, null);
        LoadDialog.showDialog(getActivity());
        // Binding must come before initView, which uses refreshLayout and recycle.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        list = new ArrayList<>();
        itemList = new ArrayList<>();
        isFristLoad = true;

        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());
        // Load-more stays off until a response brings a non-empty page, so the user cannot page
        // past an empty list.
        refreshLayout.setEnableLoadMore(false);//默认初始状态不能加载
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(true);
                // The header closes right away, not when the data arrives, so the refresh spinner
                // does not follow the request.
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                //加载下一页数据
                getData(false);
                // Unlike refresh, the footer animation ends only when the page's answer arrives.
            }
        });

        // initDel must run before getData, because the response handler writes into
        // singleDataTypeDelegate and baseAdapter.
        initDel();//初始化列表
        getData(true);//请求数据
    }

    private void initDel() {
        // Each delegate claims rows by Data.type in onTypeData and supplies its own layout and
        // holder; the four types 1 to 4 are handled by separate delegates.
        singleDataTypeDelegate = new TypeHolderDelegate<Data>()
                .injectTypeDele(new TypeDelegate<Data>() {
                    @Override
                    public boolean onTypeData(Data data) {
                        return data.getType() == 1;
                    }

                    @Override
                    public BaseViewHolder<Data> onCreateHolder(View convertView) {
                        return new BaseViewHolder<Data>(convertView) {
                            @Override
                            protected void bindView(Data data) {
                                TextView tv_time = itemView.findViewById(R.id.tv_time);
                                // Appending an empty string turns a null time into the text "null"
                                // instead of passing null to setText.
                                tv_time.setText(data.getTime() + "");
                            }
                        };
                    }

                    @Override
                    public int onLayout() {
                        return R.layout.del_video_history_time;
                    }


                }).injectTypeDele(new TypeDelegate<Data>() {
                    @Override
                    public boolean onTypeData(Data data) {
                        // Top and bottom rows (types 3 and 4) carry no data; their layouts only
                        // frame each time group, so their bindView does nothing.
                        return data.getType() == 3;
                    }

                    @Override
                    public BaseViewHolder<Data> onCreateHolder(View convertView) {
                        return new BaseViewHolder<Data>(convertView) {
                            @Override
                            protected void bindView(Data data) {

                            }

                        };
                    }

                    @Override
                    public int onLayout() {
                        return R.layout.del_video_history_time_top;
                    }


                })
                .injectTypeDele(new TypeDelegate<Data>() {
                    @Override
                    public boolean onTypeData(Data data) {
                        return data.getType() == 2;
                    }

                    @Override
                    public BaseViewHolder<Data> onCreateHolder(View convertView) {
                        return new BaseViewHolder<Data>(convertView) {
                            @Override
                            protected void bindView(Data data) {
                                ImageView iv_head = itemView.findViewById(R.id.iv_head);
                                TextView tv_name = itemView.findViewById(R.id.tv_name);
                                TextView tv_type = itemView.findViewById(R.id.tv_type);
                                TextView tv_user_name = itemView.findViewById(R.id.tv_user_name);
                                TextView tv_tag = itemView.findViewById(R.id.tv_tag);
                                TextView tv_del = itemView.findViewById(R.id.tv_del);
                                ImageView iv_img = itemView.findViewById(R.id.iv_img);
                                RelativeLayout rl_content = itemView.findViewById(R.id.rl_content);
                                GlideLoad.GlideLoadImgRadius(data.getVideo_cover(), iv_img);
                                GlideLoad.GlideLoadCircleHeadWithBorder(data.getHead(), iv_head);
                                tv_name.setText(data.getTitle() + "");
                                tv_user_name.setText(data.getNickname() + "");
                                tv_type.setText(data.getVideo_describe() + "");
                                // Only the exact strings "0" and "0.00" count as free; any other
                                // price, for example "12.50", is shown as "￥12.50".
                                if (data.getVideo_price().equals("0") || data.getVideo_price().equals("0.00")) {
                                    tv_tag.setText("免费");
                                } else {
                                    tv_tag.setText("￥" + data.getVideo_price());
                                }

                                rl_content.setOnClickListener(new OnMyClickListener() {
                                    @Override
                                    public void singleClick(View v) {
                                        Intent intent = new Intent(getActivity(), NewClassVideoDetailsActivity.class);
                                        // The detail screen is opened by the video's vid, not by
                                        // the history record id that deletion uses.
                                        intent.putExtra("video_id", data.getVid());
                                        startActivity(intent);
                                    }
                                });
                                tv_del.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Deletion passes the history record id, so only this one
                                        // entry is removed after the user confirms.
                                        isDel(data.getId());
                                    }
                                });
                            }

                        };
                    }

                    @Override
                    public int onLayout() {
                        return R.layout.del_my_video_history_item;
                    }


                })
                .injectTypeDele(new TypeDelegate<Data>() {
                    @Override
                    public boolean onTypeData(Data data) {
                        return data.getType() == 4;
                    }

                    @Override
                    public BaseViewHolder<Data> onCreateHolder(View convertView) {
                        return new BaseViewHolder<Data>(convertView) {
                            @Override
                            protected void bindView(Data data) {

                            }

                        };
                    }

                    @Override
                    public int onLayout() {
                        return R.layout.del_video_history_time_bottom;
                    }


                });


        // The adapter gets all its rows through singleDataTypeDelegate; getData fills that
        // delegate and then calls notifyDataSetChanged.
        baseAdapter = BaseAdapter.createBaseAdapter().enableTypePreferredModle().setSingleDataTypeDelegate(singleDataTypeDelegate);
        recycle.setAdapter(baseAdapter);
    }


    /**
     * 请求数据
     */
    private void getData(final boolean isRefresh) {
        // lastP lets a failed refresh restore the page it replaced; for example, with p at 3 a
        // refresh sets p to 1, and on failure p goes back to 3.
        final int lastP = p;
        if (isRefresh) {
            p = 1;
            // Each refresh starts a new generation; a load-more captures the current one in gen
            // and compares it when its answer comes back.
            refreshGen++;
        } else {
            p++;
        }

        final int gen = refreshGen;
        ApiManager.getClassVideoHistory(p, rows, new OnRequestSubscribe<BaseBean<List<ClassVideoHistoryBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<ClassVideoHistoryBean>> responseBody) {
                // For example, a load-more starts with gen 1, then a refresh raises refreshGen to
                // 2; the old page's answer is dropped here so it is not appended to the fresh
                // list. Refresh answers always pass this check.
                if (!isRefresh && gen != refreshGen) {
                    return;
                }
                isFristLoad = false;
                List<ClassVideoHistoryBean> beanList = responseBody.getData();
                // A null page and an empty page are handled the same way.
                if (null != beanList && beanList.size() > 0) {
                    // Any non-empty page turns load-more back on, even one shorter than rows; only
                    // an empty page turns it off.
                    refreshLayout.setEnableLoadMore(true);
                    if (isRefresh) {
                        //下拉刷新
                        itemList = beanList;
                    } else {
                        //上拉加载
                        itemList.addAll(beanList);
                    }
                } else {
                    refreshLayout.setEnableLoadMore(false);
                    if (isRefresh) {
                        itemList = new ArrayList<>();
                    }
                }

                // When a refresh returns nothing, itemList is emptied and the old rows are
                // removed. When the very first load is empty, no rows are built and
                // the adapter is notified with an empty delegate.
                singleDataTypeDelegate.clearData();
                // Rows are rebuilt for all of itemList, not only the new page. For example, groups
                // with 3 and 1 videos give 1+1+3+1 plus 1+1+1+1 rows, which is 10 rows in all.
                if (null != itemList && itemList.size() > 0) {
                    // list is cleared only in this branch; when itemList is empty, list keeps its
                    // old rows, but they are not added to the delegate again.
                    list.clear();
                    for (int i = 0; i < itemList.size(); i++) {
                        Data timeRow = new Data();
                        timeRow.setType(1);
                        timeRow.setTime(itemList.get(i).getTime());
                        list.add(timeRow);

                        Data topRow = new Data();
                        topRow.setType(3);
                        list.add(topRow);

                        List<ClassVideoHistoryBean.DataBean> dataBeans = itemList.get(i).getData();
                        // Each video becomes a type 2 row between its group's top and bottom rows;
                        // a group with no videos still yields its time, top and bottom rows.
                        for (int j = 0; j < dataBeans.size(); j++) {
                            Data itemRow = new Data();
                            itemRow.setType(2);
                            itemRow.setHead(dataBeans.get(j).getHead());
                            itemRow.setId(dataBeans.get(j).getId());
                            itemRow.setNature(dataBeans.get(j).getNature());
                            itemRow.setNickname(dataBeans.get(j).getNickname());
                            itemRow.setShijian(dataBeans.get(j).getShijian());
                            itemRow.setVid(dataBeans.get(j).getVid());
                            itemRow.setVideo_cover(dataBeans.get(j).getVideo_cover());
                            itemRow.setTitle(dataBeans.get(j).getTitle());
                            itemRow.setVideo_price(dataBeans.get(j).getVideo_price());
                            itemRow.setVideo_describe(dataBeans.get(j).getVideo_describe());
                            list.add(itemRow);

                        }
                        Data bottomRow = new Data();
                        bottomRow.setType(4);
                        list.add(bottomRow);

                    }

                    for (int i = 0; i < list.size(); i++) {
                        singleDataTypeDelegate.addData(list.get(i));
                    }

                }
                // A full notify is used because every row object is replaced on each response, not
                // only appended.
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                //加载失败时回退页码
                if (!isRefresh && gen == refreshGen) {
                    // Load-more steps the page back on failure, so the next attempt asks for the
                    // same page again.
                    p--;
                } else if (isRefresh) {
                    // A failed refresh puts back the page it replaced. A load-more that fails
                    // after a newer refresh matches neither branch, because that refresh has
                    // already reset p.
                    p = lastP;
                }

                ExceptionUtil.parsingException(e, getActivity());
            }

            @Override
            public void onFinished() {
                // Closes the dialog opened in onCreateView or del; for a refresh, the header was
                // already closed in onRefresh.
                LoadDialog.checkDialog();
                if (!isRefresh) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * 是否删除
     */
    private void isDel(final int id) {
        // Cancel has no listener and only dismisses the dialog; only the confirm button sends the
        // delete request.
        new AlertDialog.Builder(getActivity()).setTitle("请注意")
                .setMessage("是否确认删除该浏览记录？")
                .setNegativeButton("取消",
                        null)
                .setPositiveButton("确认",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                del(id);
                            }
                        }).show();

    }

    /**
     * 删除课程历史浏览记录
     */
    private void del(int id) {
        // This dialog is closed in onFinished here, and checkDialog runs again when the reload
        // started on success finishes.
        LoadDialog.showDialog(getActivity());
        ApiManager.delClassVideoHistory(id, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                NToast.show(baseBean.getMessage());
                // Reloading from page one rebuilds the list without the deleted entry and sets
                // paging back to p = 1.
                getData(true);
            }

            @Override
            public void onError(Exception e) {
                ExceptionUtil.parsingException(e, getActivity());
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }

    /**
     * One display row. Its type chooses the delegate and the fields it uses: time rows use time,
     * video rows use the video and author fields, and top and bottom rows use none.
     */
    class Data {

        /**
         * type 1时间 2数据 3头部 4尾部
         */

        private int type;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * 时间
         */
        private String time;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }


        /**
         * 简介
         */
        private String video_describe;

        public String getVideo_describe() {
            return video_describe;
        }

        public void setVideo_describe(String video_describe) {
            this.video_describe = video_describe;
        }

        private String shijian;

        public String getShijian() {
            return shijian;
        }

        public void setShijian(String shijian) {
            this.shijian = shijian;
        }
        /**
         * id
         */
        private int id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * vid
         */
        private int vid;

        /**
         * vid identifies the video that opens on click, while id identifies the history record to
         * delete.
         */
        public int getVid() {
            return vid;
        }

        public void setVid(int vid) {
            this.vid = vid;
        }


        /**
         * title
         */
        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }


        /**
         * nature
         */
        private int nature;

        public int getNature() {
            return nature;
        }

        public void setNature(int nature) {
            this.nature = nature;
        }

        /**
         * video_price
         */
        private String video_price;

        public String getVideo_price() {
            return video_price;
        }

        public void setVideo_price(String video_price) {
            this.video_price = video_price;
        }

        /**
         * video_cover
         */
        private String video_cover;

        public String getVideo_cover() {
            return video_cover;
        }

        public void setVideo_cover(String video_cover) {
            this.video_cover = video_cover;
        }


        /**
         * nickname
         */
        private String nickname;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        /**
         * head
         */
        private String head;

        public String getHead() {
            return head;
        }

        public void setHead(String head) {
            this.head = head;
        }
    }
}
