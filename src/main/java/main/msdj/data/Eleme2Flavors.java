package main.msdj.data;

import java.io.Serializable;
import java.util.List;

/**
 * 外卖餐厅列表的筛选项（ServiceProtocol.getElemeChoice）：排序方式、支付方式、口味分类（带子分类）。
 * code 为 "0" 时有效。
 */
public class Eleme2Flavors implements Serializable {
    private static final long serialVersionUID = 1L;

    private String code;
    private ResultEntity result;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public ResultEntity getResult() {
        return result;
    }

    public void setResult(ResultEntity result) {
        this.result = result;
    }

    public static class ResultEntity implements Serializable {
        private static final long serialVersionUID = 1L;

        private OrderByEntity orderBy;
        private PaymentEntity payment;
        private FlavorEntity flavor;

        public OrderByEntity getOrderBy() {
            return orderBy;
        }

        public void setOrderBy(OrderByEntity orderBy) {
            this.orderBy = orderBy;
        }

        public PaymentEntity getPayment() {
            return payment;
        }

        public void setPayment(PaymentEntity payment) {
            this.payment = payment;
        }

        public FlavorEntity getFlavor() {
            return flavor;
        }

        public void setFlavor(FlavorEntity flavor) {
            this.flavor = flavor;
        }

        /** 排序方式：value 为接口的 orderBy 参数 */
        public static class OrderByEntity implements Serializable {
            private static final long serialVersionUID = 1L;

            private List<ItemsEntity> items;

            public List<ItemsEntity> getItems() {
                return items;
            }

            public void setItems(List<ItemsEntity> items) {
                this.items = items;
            }

            public static class ItemsEntity implements Serializable {
                private static final long serialVersionUID = 1L;

                private String name;
                private int value;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public int getValue() {
                    return value;
                }

                public void setValue(int value) {
                    this.value = value;
                }
            }
        }

        /** 支付方式：value 为接口的 payment 参数，如 "1,2,3" */
        public static class PaymentEntity implements Serializable {
            private static final long serialVersionUID = 1L;

            private List<ItemsEntity> items;

            public List<ItemsEntity> getItems() {
                return items;
            }

            public void setItems(List<ItemsEntity> items) {
                this.items = items;
            }

            public static class ItemsEntity implements Serializable {
                private static final long serialVersionUID = 1L;

                private String name;
                private String value;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getValue() {
                    return value;
                }

                public void setValue(String value) {
                    this.value = value;
                }
            }
        }

        /** 口味：一级分类，各带子分类；id 为接口的分类参数 */
        public static class FlavorEntity implements Serializable {
            private static final long serialVersionUID = 1L;

            private List<CategoriesEntity> categories;

            public List<CategoriesEntity> getCategories() {
                return categories;
            }

            public void setCategories(List<CategoriesEntity> categories) {
                this.categories = categories;
            }

            public static class CategoriesEntity implements Serializable {
                private static final long serialVersionUID = 1L;

                private int id;
                private String name;
                private List<SubEntity> sub_categories;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public List<SubEntity> getSub_categories() {
                    return sub_categories;
                }

                public void setSub_categories(List<SubEntity> sub_categories) {
                    this.sub_categories = sub_categories;
                }
            }

            public static class SubEntity implements Serializable {
                private static final long serialVersionUID = 1L;

                private int id;
                private String name;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }
    }
}
