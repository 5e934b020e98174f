package jd;

/**
 * 把评分（0~5 分）拆成要画的星星个数：整星、7 分星、半星、2 分星、灰星，合计 5 颗。
 */
public class StarNum {

    public int brightNUm;
    public int half7Num;
    public int half5Num;
    public int grey2Num;
    public int greyNum;

    public static StarNum parseStarNum(double score) {
        StarNum starNum = new StarNum();
        if (score < 0) {
            score = 0;
        }
        if (score > 5) {
            score = 5;
        }
        int bright = (int) Math.floor(score);
        double rest = score - bright;
        starNum.brightNUm = bright;
        int partial = 0;
        if (rest > 0) {
            if (rest >= 0.65) {
                starNum.half7Num = 1;
            } else if (rest >= 0.35) {
                starNum.half5Num = 1;
            } else {
                starNum.grey2Num = 1;
            }
            partial = 1;
        }
        starNum.greyNum = 5 - bright - partial;
        return starNum;
    }
}
