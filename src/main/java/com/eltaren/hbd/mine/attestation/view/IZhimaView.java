/*
 * A marker view type that adds nothing beyond the inherited IBaseView contract.
 */
package com.eltaren.hbd.mine.attestation.view;

import com.eltaren.hbd.base.IBaseView;

public interface IZhimaView extends IBaseView {

}
