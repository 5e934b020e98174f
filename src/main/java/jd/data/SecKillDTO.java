package jd.data;

import com.dodola.rocoo.Hack;

import java.util.List;

/**
 * 秒杀商品列表
 */
public class SecKillDTO {
	private List<KillDTO> killDTOList;

	public SecKillDTO() {
		Class<Hack> c = Hack.class;
	}

	public List<KillDTO> getKillDTOList() {
		return killDTOList;
	}

	public void setKillDTOList(List<KillDTO> killDTOList) {
		this.killDTOList = killDTOList;
	}
}
