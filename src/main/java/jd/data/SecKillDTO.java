/*
 * Wraps a list of flash-sale items; the list is null until setKillDTOList is called.
 */
package jd.data;


import java.util.List;

/**
 * 秒杀商品列表
 */
public class SecKillDTO {
	private List<KillDTO> killDTOList;

	public SecKillDTO() {
	}

	public List<KillDTO> getKillDTOList() {
		return killDTOList;
	}

	public void setKillDTOList(List<KillDTO> killDTOList) {
		this.killDTOList = killDTOList;
	}
}
