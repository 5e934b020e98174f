package main.category.bean;

import java.util.List;

/**
 * 分类页接口的返回：一级分类（firstTabCate），每个一级分类下分组（groupList），
 * 每组里是二级分类（tabCateList）。
 */
public class CategoryBean {

    private String code;
    private String msg;
    private boolean success;
    private ResultEntity result;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public ResultEntity getResult() {
        return result;
    }

    public void setResult(ResultEntity result) {
        this.result = result;
    }

    public static class ResultEntity {
        /** 缓存时长，单位分钟 */
        private String cacheTime;
        private List<FirstTabCateEntity> firstTabCate;

        public String getCacheTime() {
            return cacheTime;
        }

        public void setCacheTime(String cacheTime) {
            this.cacheTime = cacheTime;
        }

        public List<FirstTabCateEntity> getFirstTabCate() {
            return firstTabCate;
        }

        public void setFirstTabCate(List<FirstTabCateEntity> firstTabCate) {
            this.firstTabCate = firstTabCate;
        }

        public static class FirstTabCateEntity {
            private String id;
            private String name;
            private String user_action;
            private List<GroupListEntity> groupList;
            private boolean select;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getUser_action() {
                return user_action;
            }

            public void setUser_action(String user_action) {
                this.user_action = user_action;
            }

            public List<GroupListEntity> getGroupList() {
                return groupList;
            }

            public void setGroupList(List<GroupListEntity> groupList) {
                this.groupList = groupList;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }

            public static class GroupListEntity {
                private long id;
                private String name;
                private List<TabCateListEntity> tabCateList;

                public long getId() {
                    return id;
                }

                public void setId(long id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public List<TabCateListEntity> getTabCateList() {
                    return tabCateList;
                }

                public void setTabCateList(List<TabCateListEntity> tabCateList) {
                    this.tabCateList = tabCateList;
                }

                public static class TabCateListEntity {
                    private String id;
                    private String name;
                    private String imgUrl;
                    private String user_action;
                    private List<String> catIds;
                    /** 以下由客户端在展开分组时填入 */
                    private long groudId;
                    private String groupName;
                    private String firstId;
                    private String firstName;
                    private boolean select;

                    public String getId() {
                        return id;
                    }

                    public void setId(String id) {
                        this.id = id;
                    }

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public String getImgUrl() {
                        return imgUrl;
                    }

                    public void setImgUrl(String imgUrl) {
                        this.imgUrl = imgUrl;
                    }

                    public String getUser_action() {
                        return user_action;
                    }

                    public void setUser_action(String user_action) {
                        this.user_action = user_action;
                    }

                    public List<String> getCatIds() {
                        return catIds;
                    }

                    public void setCatIds(List<String> catIds) {
                        this.catIds = catIds;
                    }

                    public long getGroudId() {
                        return groudId;
                    }

                    public void setGroudId(long groudId) {
                        this.groudId = groudId;
                    }

                    public String getGroupName() {
                        return groupName;
                    }

                    public void setGroupName(String groupName) {
                        this.groupName = groupName;
                    }

                    public String getFirstId() {
                        return firstId;
                    }

                    public void setFirstId(String firstId) {
                        this.firstId = firstId;
                    }

                    public String getFirstName() {
                        return firstName;
                    }

                    public void setFirstName(String firstName) {
                        this.firstName = firstName;
                    }

                    public boolean isSelect() {
                        return select;
                    }

                    public void setSelect(boolean select) {
                        this.select = select;
                    }
                }
            }
        }
    }
}
