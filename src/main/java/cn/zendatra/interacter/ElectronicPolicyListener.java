/*
 * Extends OnBreezeListener with one callback that receives a list of strings.
 */
package cn.zendatra.interacter;

import java.util.List;

import me.taldano.breeze.library.base.OnBreezeListener;

/**
 * 电子保单
 */
public interface ElectronicPolicyListener extends OnBreezeListener {
    
    void setPolicyList(List<String> policyList);
    
}
